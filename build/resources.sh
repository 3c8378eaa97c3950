#!/usr/bin/env bash
# Compiles the app's Android resources with aapt, run by Maven (exec-maven-plugin) before the compile.
# - unzips each aar that maven-dependency-plugin copied: its classes go into target/classes, its res/ to aapt;
# - pins every resource the app defines to the number R.java gives it (values/public.xml, made from R.java);
# - writes the libraries' R classes and the resource apk, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
res=$base/src/main/res
rjava=src/main/java/com/teldato/photolab/beautyplus/photoeditor/R.java
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/aar" "$t/generated-res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-res/values" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

libres=() packages=()
for aar in "$t"/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know the aapt2 form <id name="x"/>
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        libres+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# R.java is the one source of the numbers: pin each resource the app defines, and every id.
defined=$(cat "$res"/values*/*.xml 2>/dev/null | grep -o '<[a-z-]* name="[^"]*"' | sed 's/<\([a-z-]*\) name="\([^"]*\)"/\1 \2/' || true)
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    awk -v res="$res" -v defined="$defined" '
        BEGIN { n = split(defined, d, "\n"); for (i = 1; i <= n; i++) { split(d[i], p, " "); key = p[1] " " p[2]; gsub(/\./, "_", key); name[key] = p[2] } }
        /static final class/ { type = $5 }
        /static final int [A-Za-z_0-9]+ = [0-9]+;/ {
            if (type == "attr" || type == "styleable") next
            n = $5; id = $7; sub(/;/, "", id)
            hex = sprintf("0x%08x", id)
            if (type == "id") { printf "    <item type=\"id\" name=\"%s\"/>\n    <public type=\"id\" name=\"%s\" id=\"%s\"/>\n", n, n, hex; next }
            if ((type " " n) in name) { printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name[type " " n], hex; next }
            cmd = "ls " res "/" type "*/" n ".* 2>/dev/null | head -1"; file = ""; cmd | getline file; close(cmd)
            if (file != "") printf "    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, n, hex
        }' "$rjava"
    echo '</resources>'
} > "$t/generated-res/values/public.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S "$res" -S "$t/generated-res" "${libres[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/photoeditor.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/photoeditor.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
EOF
