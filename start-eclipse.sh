#!/usr/bin/env bash
# Builds com.soltano.wizard and stubs/, assembles the Eclipse IDE 4.31 workbench from Maven Central
# with both bundles in ide/target/eclipse, and starts it on a workspace folder.
# Usage: ./start-eclipse.sh [workspace folder, default ./workspace]
set -euo pipefail
cd "$(dirname "$0")"
WORKSPACE="$(realpath -m "${1:-workspace}")"
mvn -B -q -DskipTests package

E="$PWD/ide/target/eclipse"
mkdir -p "$E/configuration"
bundles=()
for jar in "$E"/plugins/*.jar; do
	name="$(basename "$jar")"
	manifest="$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null || true)"
	[[ "$manifest" == *Bundle-SymbolicName:* ]] || continue
	case "$name" in
		org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) ;;
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) bundles+=("$name@2:start") ;;
		org.eclipse.core.runtime-*) bundles+=("$name@start") ;;
		*) bundles+=("$name") ;;
	esac
done
{
	echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$E/configuration/config.ini"

exec java -Dosgi.framework="file:$(ls "$E"/plugins/org.eclipse.osgi-*.jar)" \
	-jar "$(ls "$E"/plugins/org.eclipse.equinox.launcher-*.jar)" \
	-install "$E" -configuration "$E/configuration" -data "$WORKSPACE" -consoleLog -clean
