#!/usr/bin/env bash
# Starts the app in its host, Robolectric, with the server stand-in of stubs/server; what the
# screen shows is left in target/start/ (screen.txt, screen.png).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
cat target/start/screen.txt
