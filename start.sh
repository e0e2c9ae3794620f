#!/bin/sh
# The start command: PostgreSQL and the Parse server up, then the app's launcher activity run under
# Robolectric as Android would; prints the texts on the screen and saves a PNG (argument 1, default
# app/target/start.png).
set -e
cd "$(dirname "$0")"
server/start.sh
mvn -B -q -ntp install -DskipTests
png=$(cd "$(dirname "${1:-app/target/start.png}")" && pwd)/$(basename "${1:-app/target/start.png}")
mvn -B -q -ntp -pl app surefire:test -Dtest=StartScreen -Dstart.png="$png" -DfailIfNoTests=false
