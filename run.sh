#!/usr/bin/env bash
# Starts the game server stand-in on loopback and the game in MicroEmulator's phone window.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" server.GameServer 9001 9002 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
java -cp "$CP" org.microemu.app.Main --device org/microemu/device/large/device.xml \
  --appclassloader system --propertiesjad NuoiThu.jad game.ui.main.NuoiThuMidlet
