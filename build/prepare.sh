#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (pom.xml):
# 1. copies src/main/java, less the files listed in build-excluded.txt, into the folder that is compiled;
# 2. unpacks each AAR (copied to target/aar by maven-dependency-plugin) and its classes into the class folders;
# 3. runs Debian's aapt over src/main/res and the AARs' res/, writing R.java for the app, for
#    clubs.zerotwo.com.puertopenalisa and for each AAR package, and the resources apk;
# 4. writes com/android/tools/test_config.properties, through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
app=$t/generated-sources/app
rm -rf "$app" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$app" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

{ grep -v '^\s*\(#\|$\)' build-excluded.txt || true; } | cut -f1 | sed 's|^src/main/java/||' | sort > "$t/excluded.lst"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | comm -23 - "$t/excluded.lst" \
  | tar -C src/main/java -cf - -T - | tar -C "$app" -xf -

res=()
packages=(clubs.zerotwo.com.puertopenalisa)
for file in "$t"/aar/*.aar; do
  aar=$t/aar-unpacked/$(basename "$file" .aar)/
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    # Debian's aapt reads an id only in the form <item type="id" .../>
    [ -d "$aar"res ] && find "$aar"res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  fi
  case "$aar" in
    */monitor-*|*/espresso-idling-resource-*) out=$t/test-classes ;;
    *) out=$t/classes ;;
  esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$aar"res ] && [ "$out" = "$t/classes" ]; then
    res+=(-S "${aar}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done
[ -d src/main/res ] && res=(-S src/main/res "${res[@]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=clubs.zerotwo.com.miclubapp
PROPS
