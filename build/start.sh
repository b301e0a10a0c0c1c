#!/usr/bin/env bash
# The start command: builds the app, then runs its host (AppHost under Robolectric), which starts the
# backend stand-in and the manifest's launcher activity. Commands are read from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=hosts \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.raldetor.brandcommunity.jaijinendra.AppHost
