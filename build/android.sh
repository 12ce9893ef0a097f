#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (target/aars/main: the app's, target/aars/all:
# with the tests' too), puts their classes on the class paths and makes R.java and the resource apk
# with Debian's aapt.
set -euo pipefail
target=$1
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S src/main/res)
packages=com.example.adgsystems.myutilities
for aar in "$aars"/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # Main AARs go with the app's classes; test-only ones (androidx.test:monitor) with the tests'.
    classes=$target/test-classes
    [ -f "$aars/main/$name.aar" ] && classes=$target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: the jar holds only META-INF
    done
    if [ -f "$aars/main/$name.aar" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
