#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks every AAR dependency, puts its classes on the class
# path (target/classes), packages the app's and the AARs' resources with aapt (R classes for the
# app and for each library package, plus the .ap_ that Robolectric reads) and builds the ci-jni
# stand-in.  Arguments: the build directory, the framework-res.apk, the JDK home.
set -euo pipefail
build=$1 framework=$2 jdk=$3
cd "$(dirname "$0")"
rm -rf "$build/aars/unpacked" "$build/assets" && mkdir -p "$build/aars/unpacked" "$build/assets" "$build/classes" "$build/generated-sources/r" "$build/native"
res=() pkgs=()
for aar in "$build"/aars/*.aar; do
    dir="$build/aars/unpacked/$(basename "$aar" .aar)"
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$build/classes" && jar xf "$jar")
    done
    rm -rf "$build/classes/META-INF"
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$build/assets/"
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" -A "$build/assets" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$build/native/libci-jni.so" stubs/jni/ci-jni.c
mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=cz.zenvivan.callinsider
PROPS
