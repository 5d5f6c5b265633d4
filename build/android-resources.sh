#!/usr/bin/env bash
# Explodes the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and links the app's resources with every library's through Debian's aapt:
# R.java for the app and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/res" "$t/classes" "$t/generated-sources/r"

# aapt 10 reads res/navigation as no type: stage it as xml (R.navigation is added below), with
# its forward @id/ references made @+id/.
stage() { # stage SRC DEST
  cp -r "$1" "$2"
  if [ -d "$2/navigation" ]; then
    mkdir -p "$2/xml"
    for f in "$2"/navigation/*.xml; do sed 's#"@id/#"@+id/#g' "$f" > "$2/xml/$(basename "$f")"; done
    rm -r "$2/navigation"
  fi
}
stage src/main/res "$t/res/app"
resdirs=(-S "$t/res/app")
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    stage "$dir/res" "$t/res/$name"
    # aapt 10 refuses <id name=.../> and format= on android: attrs inside a styleable.
    find "$t/res/$name" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    resdirs+=(-S "$t/res/$name")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# R.navigation: the app's staged graphs keep their ids under the name the code uses.
r="$t/generated-sources/r/com/lorvalin/lizicard/R.java"
navs=$(ls src/main/res/navigation 2>/dev/null | sed 's/\.xml$//' || true)
if [ -n "$navs" ]; then
  body=$(for n in $navs; do grep -m1 "public static final int $n=" "$r"; done)
  sed -i '$d' "$r"   # the class's closing brace, written again below
  printf '    public static final class navigation {\n%s\n    }\n}\n' "$body" >> "$r"
fi
