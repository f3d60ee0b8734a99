#!/bin/sh
# Puts the AARs that Maven copied into target/aars onto the class path and makes R and
# target/resources.ap_ with aapt v1, then tells Robolectric where the manifest and resources are.
# $1: the framework-res.apk that aapt links against.
set -e
cd "$(dirname "$0")/.."
T="$PWD/target"
APP=welvavik.w3engineers.com.welvavik
RES=""; PKGS=""
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    out="$T/classes"
    case "$aar" in */aars/test/*) [ -f "$T/aars/main/$name.aar" ] && continue; out="$T/test-classes";; esac
    dir="$T/aar/$name"
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$out" = "$T/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        RES="$RES -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="${PKGS:+$PKGS:}$pkg";; esac
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I "$1" --custom-package $APP --extra-packages "$PKGS" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS
