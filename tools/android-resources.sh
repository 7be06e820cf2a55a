#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars and
# runs Debian's aapt over the app's resources and theirs. It writes R for the app and the
# libraries, the compiled resources, and the test config by which Robolectric finds them.
#   bash tools/android-resources.sh <target dir>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$base/src/main/res")
packages=()
unpack() { # <aar> <classes dir>
    local dir=$target/aars/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    # exit code 11: the jar holds nothing but META-INF (an umbrella library such as support-v4)
    unzip -qqo "$dir/classes.jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ding.ding.school
PROPS
