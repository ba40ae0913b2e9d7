-- Chat server for the tests: Debian's prosody on loopback, serving the app's one-to-one XMPP chat
-- (xmpp.MyXMPP; jid <UserID>@localhost, TLS with the certificate start.sh makes for localhost). Started
-- by start.sh; the tests register the chat accounts with prosodyctl, as the app server would create them.
run_as_root = true
data_path = "/tmp/solrozo-prosody/data"
log = { info = "/tmp/solrozo-prosody/prosody.log" }
certificates = "/tmp/solrozo-prosody"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping" }
modules_disabled = { "posix"; "s2s" }

authentication = "internal_hashed"
c2s_require_encryption = true
ssl = { certificate = "/tmp/solrozo-prosody/localhost.crt"; key = "/tmp/solrozo-prosody/localhost.key" }

VirtualHost "localhost"
