#!/bin/bash
# Rebuilds the symbol-tool test inputs in this folder. A trimmed copy of
# ../shared/notes/make_symbol_fixtures.sh. Needs gcc (-m32 works without multilib, as foo.c uses no
# libc header), clang-14, lld-14 and llvm-14 (dsymutil-14, llvm-lipo-14, llvm-otool-14).
# Rebuilding changes the Mach-O UUIDs that MachSymbolMainTest expects.
set -e
out=$(cd "$(dirname "$0")" && pwd)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
cd "$tmp"   # relative names and the prefix map keep the temp path out of the debug info
cat > foo.c <<'C'
int add(int a, int b) {
    int c = a + b;
    return c * 2;
}

static int helper(int x) {
    if (x > 10)
        return x - 1;
    return x + 1;
}

int compute(int n) {
    int s = 0;
    for (int i = 0; i < n; i++)
        s += helper(i);
    return add(s, n);
}
C
map="-fdebug-prefix-map=$tmp=."
small="-Wl,-z,noseparate-code -Wl,-z,max-page-size=0x1000 -Wl,--build-id=none"
# 32-bit ELF with a DWARF 4 line table (gcc 12 defaults to DWARF 5, which the tool does not read)
gcc -m32 -g -gdwarf-4 -O0 -shared -fPIC -nostdlib $map $small -o "$out/libfoo_x86_dw4.so" foo.c
gcc -m32 -O0 -shared -fPIC -nostdlib $small -o "$out/libfoo_x86_nodebug.so" foo.c
# Units of line-table versions 2 and 3 in one .so, written by gcc itself (-gno-as-loc-support), which
# with location views steps the address by DW_LNS_fixed_advance_pc
cat > bar.c <<'C'
int twice(int x) {
    return x * 2;
}
C
gcc -m32 -g -gdwarf-2 -gno-as-loc-support -gvariable-location-views -O0 -fPIC $map -c foo.c -o foo_dw2.o
gcc -m32 -g -gdwarf-3 -gno-as-loc-support -gvariable-location-views -O0 -fPIC $map -c bar.c -o bar_dw3.o
gcc -m32 -shared -nostdlib $small -o "$out/libfoobar_x86_dw2dw3.so" foo_dw2.o bar_dw3.o
# Mach-O: object -> dylib (ld64.lld, no SDK) -> dSYM (dsymutil, DWARF 4); fat via llvm-lipo
mkdir -p bin; ln -sf "$(command -v llvm-lipo-14)" bin/lipo   # dsymutil calls `lipo` for fat inputs
clang-14 -target x86_64-apple-macos11 -g -O0 $map -c foo.c -o foo_x86_64.o
clang-14 -target arm64-apple-ios14 -g -O0 $map -c foo.c -o foo_arm64.o
clang-14 -target armv7-apple-ios9 -marm -g -O0 $map -c foo.c -o foo_armv7.o   # -marm: ld64.lld-14 fails on thumb relocs
ld64.lld-14 -arch x86_64 -platform_version macos 11.0 11.0 -dylib -install_name @rpath/Foo -o Foo_x86_64 foo_x86_64.o
ld64.lld-14 -arch arm64 -platform_version ios 14.0 14.0 -dylib -install_name @rpath/Foo -o Foo_arm64 foo_arm64.o
ld64.lld-14 -arch armv7 -platform_version ios 9.0 9.0 -dylib -install_name @rpath/Foo -o Foo_armv7 foo_armv7.o
llvm-lipo-14 -create Foo_x86_64 Foo_arm64 -output Foo
PATH="$tmp/bin:$PATH" dsymutil-14 Foo -o Foo.app.dSYM     # fat MH_DSYM: x86_64 + arm64
dsymutil-14 Foo_armv7 -o Foo_armv7.app.dSYM               # thin 32-bit MH_DSYM
rm -rf "$out/Foo.app.dSYM"; mkdir -p "$out/Foo.app.dSYM/Contents/Resources/DWARF" "$out/sample"
cp Foo.app.dSYM/Contents/Resources/DWARF/Foo "$out/Foo.app.dSYM/Contents/Resources/DWARF/"
cp Foo_armv7.app.dSYM/Contents/Resources/DWARF/Foo_armv7 "$out/Foo_armv7"
# SysSymTool input: "<arch>:" line, otool -l (vmaddr), otool -tV with Apple otool's section header
{ echo "arm64:"; llvm-otool-14 -l Foo_arm64 | grep -A3 'segname __TEXT'
  llvm-otool-14 -tV Foo_arm64 | sed 's/^Contents of (__TEXT,__text) section/(__TEXT,__text) section/'; } > "$out/sample/UIKit.framework.txt"
# Symbols past the end of the line table: bar.c is built without -g and linked after foo.c
cat > bar.c <<'C'
int tail_one(int x) {
    return x * 3 + 1;
}

int tail_two(int x) {
    return tail_one(x) - 7;
}
C
gcc -m32 -g -gdwarf-4 -O0 -fPIC $map -c foo.c -o foo32.o
gcc -m32 -O0 -fPIC -c bar.c -o bar32.o
gcc -m32 -shared -nostdlib $small -o "$out/libfootail_x86_dw4.so" foo32.o bar32.o
clang-14 -target arm64-apple-ios14 -O0 -c bar.c -o bar_arm64.o
ld64.lld-14 -arch arm64 -platform_version ios 14.0 14.0 -dylib -install_name @rpath/Tail -o Tail_arm64 foo_arm64.o bar_arm64.o
dsymutil-14 Tail_arm64 -o Tail_arm64.app.dSYM
cp Tail_arm64.app.dSYM/Contents/Resources/DWARF/Tail_arm64 "$out/Tail_arm64"
# A binary with a single function symbol
printf 'int only(int x) {\n    return x + 1;\n}\n' > one.c
clang-14 -target arm64-apple-ios14 -g -O0 $map -c one.c -o one_arm64.o
ld64.lld-14 -arch arm64 -platform_version ios 14.0 14.0 -dylib -install_name @rpath/One -o One_arm64 one_arm64.o
dsymutil-14 One_arm64 -o One_arm64.app.dSYM
cp One_arm64.app.dSYM/Contents/Resources/DWARF/One_arm64 "$out/One_arm64"
