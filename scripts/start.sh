#!/usr/bin/env bash
# Starts the program: the stand-in game server (stubs/standin/GameServer) on a free loopback port, then the
# device stand-in (src/test/java/vn/pellerio/bomgame/Device) with the launcher activity, SplashActivity.
# Commands are read from standard input, or from the file given as the first argument:
#   click ID | type ID TEXT | tap ID N | touch ID | back | restart | broadcast ACTION [KEY=VALUE ...] | notification | wait MS | quit
# Extra arguments after the file go to the stand-in server (e.g. "" 1.3.0 force: it offers version 1.3.0, forced).
# SERVER=PORT:HTTPPORT starts only the device, on the stand-in server of an earlier start (a second phone).
set -euo pipefail
cd "$(dirname "$0")/.."
# a second phone uses the first one's build (a build now would rewrite the classes the first one runs)
[ -n "${SERVER:-}" ] || mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test < /dev/null
cp="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
if [ -n "${SERVER:-}" ]; then
  # another phone on the stand-in server that an earlier start printed (SERVER=PORT:HTTPPORT)
  port=${SERVER%:*}
  http=${SERVER#*:}
else
  log=target/standin-server.log
  java -cp "$cp" standin.GameServer 0 "${@:2}" > "$log" 2>&1 &
  server=$!
  trap 'kill $server 2>/dev/null' EXIT
  port=""
  for i in $(seq 1 100); do
    port=$(sed -n 's/.*port \([0-9]*\).*/\1/p' "$log" | head -1)
    http=$(sed -n 's/.*127.0.0.1:\([0-9]*\)\/.*/\1/p' "$log" | head -1)
    [ -n "$port" ] && [ -n "$http" ] && break
    sleep 0.1
  done
fi
echo "stand-in game server on 127.0.0.1:$port, purchase check on port $http"
java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 -Dserver.port="$port" -Dhttp.port="$http" -Dcommands="${1:-}" -cp "$cp" vn.pellerio.bomgame.Device
