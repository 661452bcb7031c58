#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs to use.
# - each AAR (copied to target/aars by Maven) is unpacked, its classes.jar (and libs/*.jar) is unzipped into target/classes, on the compile and test class paths;
# - Debian's aapt links src/main/res with each AAR's res/ against framework-res.apk (API 29): R.java for the app
#   and for every library package, and target/app.ap_, the resource package Robolectric loads in its default mode.
#   Resource variants for API 30 and up, and the one newer framework attribute (android:lStar) that library
#   values name, are left out, since that framework doesn't know them; aapt2-only forms are rewritten for aapt1.
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars res=$target/aar-res gen=$target/generated-sources/r
rm -rf "$res" "$gen"
mkdir -p "$res" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
sources=(-S "$root/src/main/res")
packages=(com.evsanor.pressreader.android)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir=$aars/$name/
  [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' >/dev/null 2>&1 || (( $? == 11 )); fi
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    mkdir -p "$res/$name"
    for sub in "$dir"res/*/; do
      qualifiers=$(basename "$sub")
      [[ $qualifiers =~ -v([0-9]+) ]] && (( BASH_REMATCH[1] > 29 )) && continue
      cp -r "$sub" "$res/$name/"
    done
    sources+=(-S "$res/$name")
  fi
done
# aapt2's forms that Debian's aapt (aapt1) doesn't read: <id> tags, <macro>s, formats on android: attributes, fractions and plain numbers as <dimen>,
# ids named with @id/ before any @+id/
python3 - "$res" <<'PY'
import pathlib, re, sys
files = list(pathlib.Path(sys.argv[1]).glob("*/*/*.xml"))
macros = {}
for f in files:
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text()))
for lib in pathlib.Path(sys.argv[1]).iterdir():
    ids = set()
    for f in lib.glob("*/*.xml"):
        text = old = f.read_text()
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        while "@macro/" in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        text = re.sub(r'<dimen name="([^"]+)">\s*(-?[0-9.]+)\s*</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
        ids.update(re.findall(r'"@id/([\w.]+)"', text))
        if text != old:
            f.write_text(text)
    if ids:
        (lib / "values").mkdir(exist_ok=True)
        (lib / "values" / "aapt1_ids.xml").write_text("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
PY
# AARs that only the tests use (Robolectric's androidx.test): classes alone, onto the test class path
for aar in "$target"/aars-test/*.aar; do
  [ -f "$aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$target/test.jar" && unzip -qqo "$target/test.jar" -d "$target/test-classes" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || (( $? == 11 ))
  rm -f "$target/test.jar"
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${sources[@]}" -J "$gen" --extra-packages "$extra" -F "$target/app.ap_"
# the one framework attribute left out above (android:lStar, 0x01010647 since API 31) goes back into each R's ColorStateListItem,
# in its sorted place, since androidx.core's colour-state-list inflater reads its index
python3 - "$gen" <<'PY'
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob("R.java"):
    text = f.read_text()
    m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)\}', text)
    if not m or "ColorStateListItem_android_lStar" in text:
        continue
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-f]+', m.group(2))]
    at = sum(1 for v in ids if v < 0x01010647)
    ids.insert(at, 0x01010647)
    text = text[:m.start()] + m.group(1) + "\n            " + ", ".join(f"0x{v:08x}" for v in ids) + "\n        }" + text[m.end():]
    text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= at)) + ";", text)
    text = re.sub(r'(\n(\s*)public static final int ColorStateListItem_alpha)', r'\n\2public static final int ColorStateListItem_android_lStar = %d;\1' % at, text, 1)
    f.write_text(text)
PY
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.guardian.editions
PROPS
