#!/bin/bash
# Unzips each AAR of target/aars into target/aar/<name>/, its classes.jar (and libs/*.jar) into target/classes,
# and rewrites two resource forms Debian's aapt does not read. Writes target/aar/packages.txt (one
# "<res dir> <manifest package>" line per AAR with resources) for the app module's aapt step.
set -e
target="$1"
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes"
: > "$target/aar/packages.txt"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  done
  # support-* and appcompat-v7 28.0.0 give only classes (ARouter's, uCrop's); their resources repeat androidx's.
  if [[ "$name" != support-* && "$name" != appcompat-v7-* && "$name" != runtime-1.1.1 && "$name" != viewmodel-1.1.1 && "$name" != livedata-core-1.1.1 ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
       s#<attr\s[^>]*name="android:[^>]*>#$& =~ s/\s+format="[^"]*"//r#ge' {} +
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    echo "$dir/res $pkg" >> "$target/aar/packages.txt"
  fi
done
