#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the
# AARs to target/aars/{main,test}. Unpacks them, puts their classes on the class path, runs aapt
# over all res/ folders (final ids, assets packed in) and tells Robolectric where the resource
# package is. Also writes com.melveren.chat.R2, the constant copy of R that @BindView reads.
set -euo pipefail
base=$1 out=$2 pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }

res=() extra=(com.melveren.chat com.melveren.androidarsenal com.melveren.androidstorage)
for scope in main test; do
  classes=$out/$([ $scope = main ] && echo classes || echo test-classes)
  for aar in "$out"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unz "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unz "$j" "$classes"; done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    # a library with symbols needs its own R class (classes.jar does not contain it)
    [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done

rm -f "$out"/classes/META-INF/MANIFEST.MF "$out"/test-classes/META-INF/MANIFEST.MF

# aapt v1 fixes on the AARs' values: it doesn't know the <id name=".."/> short form, and Debian's
# framework-res.apk is API 29 while androidx.core declares android:lStar (API 31) in a styleable:
# replace it by a local attr that gets the same R field name (ColorStateListItem_android_lStar).
find "$out"/aars/main/*/res -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
  -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# Debian's framework-res.apk is API 29: drop the AARs' resources for API 30 and later; aapt v1
# wants ids that a layout names with @id/ declared before, so declare them where they are used.
rm -rf "$out"/aars/main/*/res/*-v3[0-9]
find "$out"/aars/main/*/res -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# aapt v1 doesn't know <macro> (material 1.11): put each macro's value where it is used.
python3 - "$out"/aars/main <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + '/*/res/**/*.xml', recursive=True)
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for f in files:
    if '/values' in f:
        macros.update(macro.findall(open(f, encoding='utf-8').read()))
use = re.compile(r'@macro/([A-Za-z0-9_.]+)')
for f in files:
    t = open(f, encoding='utf-8').read()
    if '<macro' not in t and '@macro/' not in t:
        continue
    t = macro.sub('', t)
    while '@macro/' in t:
        t = use.sub(lambda m: macros[m.group(1)], t)
    open(f, 'w', encoding='utf-8').write(t)
PY

gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$out/resources.ap_"

# the tree keeps its own com.melveren.Manifest (the permission names)
rm -f "$gen/com/melveren/Manifest.java"
sed 's/public final class R {/public final class R2 {/' "$gen/com/melveren/chat/R.java" > "$gen/com/melveren/chat/R2.java"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
