#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin) at generate-sources: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path, links the
# app's resources with theirs through Debian's aapt into R and resources.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
res=(-S "$root/src/main/res")
packages=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t"/aar/$scope/*/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$out" && unzip -qo "$jar")
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt 1 reads no aapt2-only <id name="…"/> values.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
if ! aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -A "$root/src/main/assets" -A "$root/stubs/assets" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" 2> "$t/aapt.log"; then
  cat "$t/aapt.log" >&2
  exit 1
fi
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.solnomex.birthdayphotoeffectvideomaker
PROPS
