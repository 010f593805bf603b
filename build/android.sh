#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and makes
# the R classes and the resource APK with Debian's aapt.  Called by the pom.
set -euo pipefail
target=$1; framework=$2; jetifier_classpath=${3:-}
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(-S "$base/src/main/res")
packages=com.galsalix.common:com.mirevio.project:com.mirevio.reslibrary:com.jalnelia.scorelib
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      unzip -p "$aar" classes.jar > "$target/aar/classes.jar"
      if [ "$(unzip -p "$target/aar/classes.jar" '*.class' | grep -ac 'android/support/')" != 0 ]; then
        # built on the old support library: rewrite it to AndroidX first
        java -cp "$jetifier_classpath" "$base/build/Jetify.java" "$aar" "$target/aar/jetified.aar"
        aar=$target/aar/jetified.aar
      fi
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
      done
      if [ -d "$dir/res" ]; then
        # forms that aapt 1 rejects
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
  done
done
# the resource APK is read by Robolectric alone, so it carries the tests' assets too
assets=()
for dir in "$base/src/main/assets" "$base/src/test/assets"; do [ -d "$dir" ] && assets+=(-A "$dir"); done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
