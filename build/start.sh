#!/bin/bash
# The start: builds the app and starts it under Robolectric with the backend stand-in running.
set -e
cd "$(dirname "$0")/.."
. build/params.sh
mvn -q test-compile exec:exec@start
