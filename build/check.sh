#!/usr/bin/env bash
# Compiles the whole program (src/main/java without the other version's activity/ and
# fragment/, plus stubs/java) into OUT, with R made afresh from the resources, and prints
# javac's errors.  For working on the missing classes before they join the Maven build.
# Needs one `mvn -B test-compile` first (for the class path and the unpacked AARs).
# Usage: build/check.sh OUT [extra source dirs or files...]
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "$1" && cd "$1" && pwd); shift
target=$base/target
[ -f "$target/cp.txt" ] || (cd "$base" && mvn -q -B -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null)
mkdir -p "$out/r" "$out/classes"
res_args=(-S "$base/src/main/res"); packages=com.galsalix.common:com.mirevio.project:com.mirevio.reslibrary:com.jalnelia.scorelib
for dir in "$target"/aar/unpacked/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ -f "$target/aar/main/$(basename "$dir").aar" ]; then
    res_args+=(-S "$dir/res"); packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" --extra-packages "$packages" -J "$out/r" || exit 1
find "$base/src/main/java" "$base/stubs/java" "$out/r" "$@" -name '*.java' \
  -not -path '*/com/pelledor/mvpframe/activity/*' -not -path '*/com/pelledor/mvpframe/fragment/*' > "$out/sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -proc:none -d "$out/classes" \
  -cp "$(cat "$target/cp.txt"):$target/classes" @"$out/sources.txt" 2>&1 | grep -v '^Note:'
