#!/bin/bash
# Stops the stand-in for the app's Parse backend started by start.sh, and PostgreSQL only if start.sh started it.
# Idempotent: nothing running, nothing done.
cd "$(dirname "$0")"
RUN=$PWD/.run
if [ -f "$RUN/server.pid" ]; then
  PID=$(cat "$RUN/server.pid")
  if kill "$PID" 2>/dev/null; then
    for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
    kill -9 "$PID" 2>/dev/null || true
  fi
  rm -f "$RUN/server.pid"
fi
if [ -f "$RUN/pg-started" ]; then
  pg_ctlcluster --skip-systemctl-redirect "$(cat "$RUN/pg-started")" main stop && rm -f "$RUN/pg-started"
fi
echo "parse-server stopped"
