#!/usr/bin/env bash
# Starts the tests' chat server: prosody on 127.0.0.1:5222 with prosody.cfg.lua beside this script,
# data and log in /tmp/solrozo-prosody. Creates no accounts (the tests register theirs).
set -euo pipefail
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
dir=/tmp/solrozo-prosody
mkdir -p "$dir/data"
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
