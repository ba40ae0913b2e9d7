#!/usr/bin/env bash
# Starts the tests' chat server: prosody on 127.0.0.1:5222 with prosody.cfg.lua beside this script,
# data and log in /tmp/solrozo-prosody. Creates no accounts (the tests register theirs).
# Makes, once, the server's self-signed certificate for localhost and truststore.p12 (password
# changeit) holding it, which the tests' JVM trusts as a device trusts its chat server's certificate.
set -euo pipefail
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
dir=/tmp/solrozo-prosody
mkdir -p "$dir/data"
if [ ! -f "$dir/truststore.p12" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost -addext subjectAltName=DNS:localhost \
        -keyout "$dir/localhost.key" -out "$dir/localhost.crt" 2> /dev/null
    rm -f "$dir/truststore.p12.tmp"
    keytool -importcert -noprompt -alias localhost -file "$dir/localhost.crt" -keystore "$dir/truststore.p12.tmp" \
        -storetype PKCS12 -storepass changeit > /dev/null
    mv "$dir/truststore.p12.tmp" "$dir/truststore.p12"
fi
if (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    echo "prosody: 127.0.0.1:5222 already listening"
    exit 0
fi
nohup prosody --config "$cfg" < /dev/null > "$dir/stdout.log" 2>&1 &
echo $! > "$dir/prosody.pid"
for _ in $(seq 100); do
    if (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null; then
        echo "prosody: listening on 127.0.0.1:5222 (pid $(cat "$dir/prosody.pid"))"
        exit 0
    fi
    sleep 0.1
done
echo "prosody did not start:" >&2
cat "$dir/stdout.log" "$dir/prosody.log" >&2 || true
exit 1
