#!/usr/bin/env bash
# Starts the app under Robolectric, its host here (src/test/java/host/AppRunner.kt), with its backend,
# analytics collectors and player licence check pointed at the stub server (stubs/server).
#   ./start.sh [DEEPLINK] [KEY ...]
# DEEPLINK: a URI to open the app with (e.g. https://www.streaming.example/...), optional.
# KEY: DPAD_UP DPAD_DOWN DPAD_LEFT DPAD_RIGHT DPAD_CENTER BACK ENTER SPACE DEL, or one letter/digit.
# The text on the screen is printed after each step; the last screen is saved to target/app-screen.png
# (APP_PNG overrides the path, APP_SETTLE_MS the time given to the app after each step).
# The stub server's log of the run, each request that the app sent it, stays in target/stub-server.log.
set -euo pipefail
cd "$(dirname "$0")"

deeplink=""
if [[ $# -gt 0 && "$1" == *://* ]]; then deeplink="$1"; shift; fi
keys="$(IFS=,; echo "$*")"

mvn -q -B test-compile

log=target/stub-server.log
java -cp target/test-classes stubs.server.StubServer 0 >"$log" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do
  grep -q '^listening on ' "$log" && break
  kill -0 "$server" 2>/dev/null || { cat "$log" >&2; echo "stub server failed to start" >&2; exit 1; }
  sleep 0.1
done
port="$(sed -n 's/^listening on //p' "$log" | head -n1)"
[[ -n "$port" ]] || { echo "stub server did not report its port" >&2; exit 1; }
echo "stub server listening on $port"

# The test phase (not surefire:test alone) so that the build puts the AAR classes on the class path.
mvn -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false \
  -Dethanol.backend.url="http://127.0.0.1:$port" \
  -Dethanol.collector.url="http://127.0.0.1:$port" \
  -Dethanol.licensing.url="http://127.0.0.1:$port/licensing" \
  -Dapp.deeplink="$deeplink" -Dapp.keys="$keys" \
  -Dapp.png="${APP_PNG:-target/app-screen.png}" -Dapp.settleMs="${APP_SETTLE_MS:-3000}"
