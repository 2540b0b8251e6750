#!/bin/sh
# Builds the jnidemo stand-in: sh stubs/jni/build.sh OUTDIR  ->  OUTDIR/libjnidemo.so
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-.}
mkdir -p "$out"
jdk=${JAVA_HOME:-}
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
inc="$jdk/include"
[ -f "$inc/jni.h" ] || { echo "jni.h not found under $inc" >&2; exit 1; }
gcc -shared -fPIC -O2 -I"$inc" -I"$inc/linux" -o "$out/libjnidemo.so" "$here/jnidemo.c"
