#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar: puts their classes in
# target/classes, then links src/main/res with their res/ by Debian's aapt. That writes R.java for
# the app and every library package into target/gen, and target/app.ap_, the resources that
# Robolectric loads through com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes/com/android/tools $t/gen $t/aars
res=() packages=()
for aar in $t/aar/*.aar; do
    dir=$t/aars/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/app.ap_
printf '%s\n' "android_resource_apk=$t/app.ap_" "android_merged_manifest=src/main/AndroidManifest.xml" \
    "android_custom_package=com.jaldaria.tronc_commun_sciences_biof" \
    > $t/classes/com/android/tools/test_config.properties
