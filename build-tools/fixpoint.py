#!/usr/bin/env python3
"""Finds which source files compile: compiles src/main/java (all of it, or what is given) with stubs/ and the generated R,
drops every file the compilers report an error in, and repeats until kotlinc and javac both pass. Writes the dropped
first-commit files to left-out.txt (with --write). Run from the repository root after `mvn -o initialize` and
build-tools/prepare-android.sh have filled target/ (aar classes, tools, R).
usage: build-tools/fixpoint.py [--write] [--keep-left-out] [--out DIR]"""
import os, re, subprocess, sys, glob, shutil

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
FIRST = "b1f765fb2d6840314338a68359f2f3878504f42c"
args = sys.argv[1:]
OUT = args[args.index("--out") + 1] if "--out" in args else os.path.join(T, "fixpoint")


def classpath():
    cpf = os.path.join(T, "cp.txt")
    if not os.path.exists(cpf) or os.path.getmtime(cpf) < os.path.getmtime("pom.xml"):
        subprocess.run(["mvn", "-B", "-o", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cpf,
                        "-DincludeScope=runtime"], check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(cpf).read().strip().split(":") if j.endswith(".jar")]
    jars += glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar"))
    return [os.path.join(T, "aar-classes")] + jars


def kotlin_compiler():
    m2 = os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin")
    v = "1.7.22"
    jars = [f"{m2}/kotlin-compiler/{v}/kotlin-compiler-{v}.jar", f"{m2}/kotlin-stdlib/{v}/kotlin-stdlib-{v}.jar",
            f"{m2}/kotlin-script-runtime/{v}/kotlin-script-runtime-{v}.jar", f"{m2}/kotlin-reflect/{v}/kotlin-reflect-{v}.jar",
            f"{m2}/kotlin-daemon-embeddable/{v}/kotlin-daemon-embeddable-{v}.jar"]
    jars += glob.glob(os.path.expanduser("~/.m2/repository/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar"))[:1]
    jars += glob.glob(os.path.expanduser("~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar"))
    return ":".join(j for j in jars if os.path.exists(j))


def kotlinc(files, cp, out):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    argf = out.rstrip("/") + "-kotlinc.args"
    with open(argf, "w") as f:
        f.write("\n".join(['-d', out, '-module-name', 'tomato', '-jvm-target', '11', '-no-stdlib', '-no-reflect', '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:ignore',
                           '-Xplugin=' + os.path.join(T, 'tools/kae-unshaded.jar'),
                           '-P', 'plugin:org.jetbrains.kotlin.android:package=com.bribevex.tomato',
                           '-P', '"plugin:org.jetbrains.kotlin.android:variant=main;' + ROOT + '/src/main/res"',
                           '-P', 'plugin:org.jetbrains.kotlin.android:features=views',
                           '-cp', ':'.join(cp)] + ['"%s"' % x for x in files]))
    r = subprocess.run(["java", "-Xmx10g", "-Xss8m", "-cp", kotlin_compiler(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                        "@" + argf], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def javac(files, cp, out):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    argf = out.rstrip("/") + "-javac.args"
    with open(argf, "w") as f:
        f.write("\n".join(['-d', out, '--release', '11', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                           '-cp', ':'.join(cp)] + ['"%s"' % x for x in files]))
    r = subprocess.run(["javac", "-J-Xmx6g", "@" + argf], capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


ERR_K = re.compile(r"^(?:e: (?:file://)?)?([^:\s]+\.(?:kt|java)):(?: \(|\d+:\d+: error:)")
DECL = re.compile(r"^(?:(?:public|internal|private|abstract|open|data|sealed|final|inline|enum|annotation|static|fun)\s+)*"
                  r"(?:class|interface|object|@interface|enum)\s+(\w+)", re.M)
PKG = re.compile(r"^\s*package\s+([\w.]+)", re.M)
IMP = re.compile(r"^\s*import\s+(?:static\s+)?([\w.]+)", re.M)


def index(files):
    """package, top-level class names, imports and words of each file"""
    info = {}
    for f in files:
        try:
            t = open(f, encoding="utf-8", errors="replace").read()
        except OSError:
            continue
        t = re.sub(r"/\*.*?\*/|//[^\n]*", "", t, flags=re.S)  # words in comments name nothing
        m = PKG.search(t)
        info[f] = (m.group(1) if m else "", set(DECL.findall(t)), set(IMP.findall(t)), set(re.findall(r"\b[A-Z]\w*", t)))
    return info


def dependents(info, dropped):
    """files that name a class only dropped files declare (by import, or by simple name in the same package)"""
    defined = {}
    for f, (pkg, decls, _, _) in info.items():
        for d in decls:
            defined.setdefault(pkg + "." + d, set()).add(f)
    gone = {fq for fq, fs in defined.items() if fs <= dropped}
    more = set(dropped)
    while True:
        add = set()
        for f, (pkg, decls, imps, words) in info.items():
            if f in more:
                continue
            if any(i in gone or i.rsplit(".", 1)[0] in gone for i in imps) or \
                    any(pkg + "." + w in gone for w in words if w not in decls):
                add.add(f)
        if not add:
            return more
        more |= add
        for fq, fs in defined.items():
            if fs <= more:
                gone.add(fq)


ERR_J = re.compile(r"^([^:\s]+\.java):\d+: error:")


def main():
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", FIRST, "src/main/java"], capture_output=True,
                               text=True, check=True).stdout.split())
    allsrc = sorted(os.path.relpath(p, ROOT) for p in glob.glob("src/main/java/**/*.*", recursive=True)
                    if p.endswith((".kt", ".java")))
    stubs = sorted(p for p in glob.glob("stubs/**/*.*", recursive=True) if p.endswith((".kt", ".java")))
    rsrc = sorted(glob.glob(os.path.join(T, "generated-sources/r/**/*.java"), recursive=True))
    dropped = set()
    if "--keep-left-out" in args and os.path.exists("left-out.txt"):
        dropped = {l.strip() for l in open("left-out.txt") if l.strip() and not l.startswith("#")}
    # the section of left-out.txt under "# stays out" (second copies of a class and what can't compile) is never tried
    stays, sec = [], False
    for l in (open("left-out.txt").read().splitlines() if os.path.exists("left-out.txt") else []):
        sec = sec or l.startswith("# stays out")
        if sec and l.strip() and not l.startswith("#") and os.path.exists(l.strip()):
            stays.append(l.strip())
    dropped |= set(stays)
    cp = classpath()
    it = 0
    while True:
        it += 1
        src = [s for s in allsrc if s not in dropped]
        files = [os.path.join(ROOT, s) for s in src + [x for x in stubs if x not in dropped]] + rsrc
        rc, log = kotlinc(files, cp, os.path.join(OUT, "kotlin"))
        open(os.path.join(T, "fixpoint-kotlin-%d.log" % it), "w").write(log)
        bad = {os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT) for m in map(ERR_K.match, log.splitlines()) if m}
        if rc != 0 and not bad:
            print(log[-5000:]); sys.exit("kotlinc failed without file errors")
        if not bad:
            jfiles = [f for f in files if f.endswith(".java")]
            rc, log = javac(jfiles, [os.path.join(OUT, "kotlin")] + cp, os.path.join(OUT, "java"))
            open(os.path.join(T, "fixpoint-javac-%d.log" % it), "w").write(log)
            bad = {os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT) for m in map(ERR_J.match, log.splitlines()) if m}
            if rc != 0 and not bad:
                print(log[-5000:]); sys.exit("javac failed without file errors")
        newbad = {b for b in bad if b.startswith("src/main/java/") and b not in first}
        stubbad = {b for b in bad if not b.startswith("src/main/java/")}
        print(f"iteration {it}: {len(src)} sources, {len(bad)} with errors"
              f" (new files: {sorted(newbad)[:20]}, stubs/R: {sorted(stubbad)[:20]})", flush=True)
        if not bad:
            break
        if any(b.startswith(T) or "generated-sources" in b for b in stubbad):
            sys.exit("errors in R: fix them first (see target/fixpoint-*-%d.log)" % it)
        dropped |= bad
        info = index(src + stubs)
        before = len(dropped)
        dropped = dependents(info, dropped)
        print(f"  and {len(dropped) - before} files that name their classes", flush=True)
    left = sorted(d for d in dropped if d in first and d not in stays)
    newleft = sorted(d for d in dropped if d not in first and d not in stays)
    print(f"compiles: {len(allsrc) - len(dropped)} files; left out: {len(left)} first-commit, {len(newleft)} new: {newleft}")
    good = os.path.join(T, "last-good")
    shutil.rmtree(good + ".old", ignore_errors=True)
    if os.path.exists(good):
        os.rename(good, good + ".old")
    os.makedirs(good + ".new", exist_ok=True)
    subprocess.run("cp -r %s/kotlin/. %s/java/. %s.new/" % (OUT, OUT, good), shell=True, check=True)
    os.rename(good + ".new", good)
    if "--write" in args:
        open("left-out.txt", "w").write("".join(l + "\n" for l in left + newleft) +
                                        "# stays out (see README)\n" + "".join(l + "\n" for l in stays))


if __name__ == "__main__":
    main()
