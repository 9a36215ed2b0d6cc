#!/bin/bash
# Quick compile check of some files against the last full compile: build-tools/check.sh <file or dir> [...]
a=(); for x in "$@"; do a+=("$(realpath -m "$x")"); done
cd "$(dirname "$0")/.." && exec python3 build-tools/check.py "${a[@]}"
