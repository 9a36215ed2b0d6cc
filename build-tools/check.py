#!/usr/bin/env python3
"""Quick compile check of some source files against the last full compile (target/last-good), while others work on
the rest: regenerates R from src/main/res into a private folder, then kotlinc and javac the named files (files or
folders), stubs/ and R. Prints the errors; exit 1 if any named file has errors.
usage: build-tools/check.sh <file or dir> [...]"""
import os, sys, glob, subprocess, tempfile, shutil
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import importlib.util
spec = importlib.util.spec_from_file_location("fixpoint", os.path.join(os.path.dirname(os.path.abspath(__file__)), "fixpoint.py"))
fp = importlib.util.module_from_spec(spec); spec.loader.exec_module(fp)

ROOT = fp.ROOT; T = fp.T


def expand(items):
    out = []
    for it in items:
        p = os.path.abspath(it)
        if os.path.isdir(p):
            out += [x for x in glob.glob(p + "/**/*.*", recursive=True) if x.endswith((".kt", ".java"))]
        elif p.endswith((".kt", ".java")) and os.path.exists(p):
            out.append(p)
    return sorted(set(out))


def main():
    named = expand(sys.argv[1:])
    if not named:
        sys.exit("no .kt/.java files named")
    tmp = tempfile.mkdtemp(prefix="check-", dir="/tmp")
    try:
        r = subprocess.run(["bash", "build-tools/aapt-r.sh", tmp + "/r", "-", "/usr/share/android-framework-res/framework-res.apk",
                            "com.frame.core:com.frame.common:com.app.mall:com.app.mine:com.app.group:com.app.module_kittehcoin:com.app.find:com.lxcm.taocoupon", T],
                           capture_output=True, text=True)
        if r.returncode:
            print("aapt failed:\n" + r.stdout + r.stderr); sys.exit(1)
        rsrc = glob.glob(tmp + "/r/**/*.java", recursive=True)
        stubs = [os.path.abspath(p) for p in glob.glob("stubs/**/*.*", recursive=True) if p.endswith((".kt", ".java"))]
        files = sorted(set(named + stubs)) + rsrc
        cp = [os.path.join(T, "last-good")] + fp.classpath()
        rc, klog = fp.kotlinc(files, cp, tmp + "/kotlin")
        errs = [l for l in klog.splitlines() if ": error:" in l or l.startswith("e: ") or l.startswith("exception:")]
        jlog = ""
        if rc == 0:
            rc, jlog = fp.javac([f for f in files if f.endswith(".java")], [tmp + "/kotlin"] + cp, tmp + "/java")
        print(klog.strip()); print(jlog.strip())
        bad = sum(1 for l in (klog + jlog).splitlines() if ": error:" in l or l.startswith("e: "))
        print("CHECK %s: %d error lines (kotlinc rc=%s)" % ("OK" if rc == 0 else "FAILED", bad, rc))
        sys.exit(0 if rc == 0 else 1)
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


if __name__ == "__main__":
    main()
