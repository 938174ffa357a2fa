#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Unpacks the AARs that maven-dependency-plugin
# copied into target/aars (classes onto the compile or test class path), links the app's
# resources with theirs through aapt (R.java and resources.ap_), writes Robolectric's
# test_config.properties, and makes the config stand-in's certificate, trust store and hosts file.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
fw=/usr/share/android-framework-res/framework-res.apk
pkg=com.cydemex.changer.faceapp.transformations

if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi

mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"
res_args=()
extra=()
for aar in "$target"/aars/*/*.aar; do
    [ -f "$aar" ] || continue
    scope=$(basename "$(dirname "$aar")")
    name=$(basename "$aar" .aar)
    out="$target/aar/$name"
    [ "$scope" = test ] && classes="$target/test-classes" || classes="$target/classes"
    if [ ! -f "$out/.stamp" ] || [ "$aar" -nt "$out/.stamp" ]; then
        rm -rf "$out" && mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        touch "$out/.stamp"
    fi
    if [ "$scope" != test ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_args+=(-S "$out/res")
        if [ -s "$out/R.txt" ]; then
            p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
            [ -n "$p" ] && [ "$p" != com.android.databinding.library ] && extra+=("$p")
        fi
    fi
done
extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -I "$fw" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" --extra-packages "$extra_pkgs" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS

host="$target/host"
if [ ! -f "$host/truststore.p12" ]; then
    mkdir -p "$host"
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=config.example -ext SAN=dns:config.example \
        -storetype PKCS12 -keystore "$host/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
    keytool -exportcert -alias server -keystore "$host/server.p12" -storepass changeit \
        -file "$host/server.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -alias config.example -file "$host/server.cer" \
        -storetype PKCS12 -keystore "$host/truststore.p12" -storepass changeit >/dev/null 2>&1
    printf '127.0.0.1 localhost\n127.0.0.1 config.example\n' > "$host/hosts"
fi
