#!/usr/bin/env bash
# Builds target/resources.ap_ and the R classes: the app's res/ plus the res/ of each library AAR
# whose classes read their own R, with one R per package (the app's, the packages whose code uses R,
# and each library's manifest package).
set -euo pipefail
target="$1"; root="$(cd "$(dirname "$0")/.." && pwd)"
libres="$target/aar-res"; gen="$target/generated-sources/r"
rm -rf "$libres" "$gen"; mkdir -p "$libres" "$gen"
sargs=(); pkgs="com.talvetor.talriro.search:com.talvetor.talriro.personal.me:com.talvetor.talriro.patientcase:com.talvetor.talriro.libbarcode:com.talvetor.imagemodule:com.talriro.imageclient:tb:com.handmark.pulltorefresh.library:com.talvetor.tipstatistic"
for aar in $(find "$target/aar" -name '*.aar' ! -path '*/androidx/test/*' | sort); do
  d="$libres/$(basename "$aar" .aar)"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$aar" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ " ${sargs[*]:-} " != *" $d/res "* ]]; then
    sargs+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${sargs[@]}" -S "$root/src/main/res" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$target"
