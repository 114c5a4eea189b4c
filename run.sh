#!/usr/bin/env bash
# Starts the program in MicroEmulator's phone window (it needs a display: e.g. `xvfb-run ./run.sh`),
# with BlueCove's emulated Bluetooth radio (its device server) and the nearby-phone stand-in.
set -e
cd "$(dirname "$0")"
# 3.6.1 keeps the pom's order, so MicroEmulator's Connector stands ahead of BlueCove's
mvn -B -q process-classes org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath -Dmdep.outputFile=target/classpath.txt -DincludeScope=runtime
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" com.intel.bluetooth.emu.EmuServer &
EMU=$!
trap 'kill $PHONE $EMU 2>/dev/null' EXIT
sleep 2
java -Dbluecove.stack=emulator -cp "$CP" stubs.NearbyPhone &
PHONE=$!
java -Dbluecove.stack=emulator -cp "$CP" org.microemu.app.Main com.solnobex.bimamitra.MobileMitra "$@"
