#!/usr/bin/env bash
# Runs in Maven's generate-sources phase:
#  1. copies src/main/java, less the files listed in build-excluded.txt, to target/src-main;
#  2. unpacks the AAR dependencies (classes onto target/classes, resources into target/aar);
#  3. compiles the app's and the libraries' resources with aapt into target/res.apk and R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"

# 1. the compiled tree
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
grep -v '^\s*\(#\|$\)' build-excluded.txt | awk '{print $1}' | sort -u > "$T/excluded.lst"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) > "$T/all-sources.lst"
comm -23 "$T/all-sources.lst" "$T/excluded.lst" | sed 's|^src/main/java/||' > "$T/included.lst"
(cd src/main/java && tr '\n' '\0' < "../../../$T/included.lst" | xargs -0 cp --parents -t "../../../$T/src-main")

# 2. libraries
packages="tech.jalvalor.core_sdk:tech.jalvalor.cracklertbsdk:com.pelvevan"
res_args=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" || [ $? -eq 1 ]  # 1: a warning, such as an empty jar
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    # aapt 1 reads ids only in their long form
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
splash=node_modules/react-native-splash-screen/android/src/main
if [ -d "$splash/res" ]; then
  # its refs.xml only points launch_screen at the app's own layout, which aapt 1 takes as a clash
  rm -rf "$T/splash-res"; cp -r "$splash/res" "$T/splash-res"; rm -f "$T/splash-res/values/refs.xml"
  res_args+=(-S "$T/splash-res"); packages="$packages:org.devio.rn.splashscreen"
fi

# 3. resources
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -F "$T/res.apk" \
  2>&1 | { grep -v "nothing matches overlay file" || true; }
[ "${PIPESTATUS[0]}" -eq 0 ]
