/*
 * Stand-in for the 4758 adapter and its native library (Int4758w).
 *
 * This is not the adapter's library: it does no real cryptography and no access control. It lets
 * the project's code run every verb of com.ibm.hardware.Int4758 on a machine without the card.
 * Computed outputs are mixes (XOR, short inputs repeated, long ones folded) of the verb's inputs,
 * so that the pairs of verbs undo each other given the same key bytes, and key storage is a folder
 * named by INT4758_KEYSTORE (default "keystore"), one file per label or profile.
 */
#include <dirent.h>
#include <fcntl.h>
#include <fnmatch.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include "com_ibm_hardware_Int4758.h"

#define STANDIN_VERSION "1.0"
#define MK_LEN 24
#define RS_EXISTS 10
#define RS_NO_RECORD 30
#define RS_STORE 40
#define RS_KEYWORD 33
#define RS_PIN 19
#define RS_PROFILE 773
#define RS_PPHRASE 387

/* A byte array of the caller's, held while a verb runs; a null array counts as empty. */
typedef struct { jbyteArray a; jbyte *p; jsize n; } arr;

static arr get(JNIEnv *e, jbyteArray a) {
  arr r = { a, NULL, 0 };
  if (a) { r.n = (*e)->GetArrayLength(e, a); r.p = (*e)->GetByteArrayElements(e, a, NULL); }
  return r;
}

static void put(JNIEnv *e, arr *r) {
  if (r->a) (*e)->ReleaseByteArrayElements(e, r->a, r->p, 0);
}

static jobject ret(JNIEnv *e, int rc, int rs, const char *verb) {
  jclass c = (*e)->FindClass(e, "com/ibm/hardware/Int4758Return");
  jmethodID m = (*e)->GetMethodID(e, c, "<init>", "(IILjava/lang/String;)V");
  return (*e)->NewObject(e, c, m, rc, rs, (*e)->NewStringUTF(e, verb));
}

/* mix(out; x1, x2, ...): out is zeroed, then each input is XORed in, repeated or folded. */
static void mix(jbyte *o, int n, int k, ...) {
  va_list ap;
  if (n <= 0) return;
  memset(o, 0, n);
  va_start(ap, k);
  while (k-- > 0) {
    arr *x = va_arg(ap, arr *);
    int len = n > x->n ? n : x->n;
    if (x->n > 0) for (int j = 0; j < len; j++) o[j % n] ^= x->p[j % x->n];
  }
  va_end(ap);
}

static void rnd(jbyte *p, int n) {
  FILE *f = fopen("/dev/urandom", "rb");
  if (f) { if (fread(p, 1, n, f) != (size_t)n) memset(p, 0, n); fclose(f); }
}

static void copy(arr *to, int off, const jbyte *from, int n) {
  for (int j = 0; j < n && off + j < to->n; j++) to->p[off + j] = from[j];
}

/* A string argument; a null one counts as empty. The caller frees the result. */
static char *str(JNIEnv *e, jstring s) {
  const char *c = s ? (*e)->GetStringUTFChars(e, s, NULL) : "";
  char *r = strdup(c);
  if (s) (*e)->ReleaseStringUTFChars(e, s, c);
  return r;
}

/* True when w is one of the blank-separated words of the rule array s, or starts one (prefix). */
static int words(JNIEnv *e, jstring s, const char *w, int prefix) {
  char *t = str(e, s), *save, *p;
  int found = 0;
  for (p = strtok_r(t, " ", &save); p && !found; p = strtok_r(NULL, " ", &save))
    found = prefix ? !strncmp(p, w, strlen(w)) : !strcmp(p, w);
  free(t);
  return found;
}
#define word(e, s, w) words(e, s, w, 0)

static void trim(char *s) {
  size_t n = strlen(s), b = 0;
  while (n > 0 && s[n - 1] == ' ') n--;
  while (b < n && s[b] == ' ') b++;
  memmove(s, s + b, n - b);
  s[n - b] = 0;
}

/* Bytes as text, up to the first NUL, blanks trimmed. */
static void text_of(arr *a, char *out) {
  int n = a->n < 255 ? a->n : 255;
  memcpy(out, a->p, n);
  out[n] = 0;
  trim(out);
}

/* A label given as bytes: blank-padded text, or six 8-byte fields joined with '.'. */
static void label_of(arr *a, char *out) {
  out[0] = 0;
  if (a->n == 48 && !memchr(a->p, '.', 48)) {
    for (int i = 0; i < 6; i++) {
      char f[9];
      memcpy(f, a->p + i * 8, 8);
      f[8] = 0;
      trim(f);
      if (f[0] && out[0]) strcat(out, ".");
      strcat(out, f);
    }
  } else {
    text_of(a, out);
  }
}

static void label_str(JNIEnv *e, jstring s, char *out) {
  char *t = str(e, s);
  snprintf(out, 256, "%s", t);
  free(t);
  trim(out);
}

/* The path of a record in one of the store's folders, made when missing. */
static void path(char *out, const char *sub, const char *name) {
  const char *root = getenv("INT4758_KEYSTORE");
  char dir[1024];
  if (!root || !*root) root = "keystore";
  mkdir(root, 0700);
  snprintf(dir, sizeof dir, "%s/%s", root, sub);
  mkdir(dir, 0700);
  snprintf(out, 1536, "%s/%s", dir, name);
}

/* Reads a record into p, up to n bytes, the rest zero; -1 when there is none. */
static int load(const char *sub, const char *name, jbyte *p, int n) {
  char f[1536];
  int fd, got = 0, r;
  path(f, sub, name);
  if (!*name || (fd = open(f, O_RDONLY)) < 0) return -1;
  memset(p, 0, n);
  while (got < n && (r = read(fd, p + got, n - got)) > 0) got += r;
  close(fd);
  return got;
}

static int save(const char *sub, const char *name, const jbyte *p, int n, int flags) {
  char f[1536];
  int fd, ok;
  path(f, sub, name);
  if (!*name || (fd = open(f, O_WRONLY | flags, 0600)) < 0) return -1;
  ok = n == 0 || write(fd, p, n) == n;
  close(fd);
  return ok ? 0 : -1;
}

/* Counts the records of one of the store's folders, deleting them when asked; -1 when unreadable. */
static int count(const char *sub, int delete) {
  char f[1536];
  struct dirent *d;
  int n = 0;
  DIR *dir;
  path(f, sub, "");
  if (!(dir = opendir(f))) return -1;
  while ((d = readdir(dir))) {
    if (d->d_name[0] == '.') continue;
    n++;
    path(f, sub, d->d_name);
    if (delete) unlink(f);
  }
  closedir(dir);
  return n;
}

static int visible(const struct dirent *d) { return d->d_name[0] != '.'; }

/* A dotted label with '.' turned to '/', so that '*' matches within one part under FNM_PATHNAME. */
static void slashes(char *s) { for (; *s; s++) if (*s == '.') *s = '/'; }

static jobjectArray list(JNIEnv *e, const char *sub, jstring pattern, const char *verb) {
  char dir[1536], pat[256], name[256];
  struct dirent **d;
  int n, k = 0;
  jobjectArray res;
  path(dir, sub, "");
  if ((n = scandir(dir, &d, visible, alphasort)) < 0) {
    jclass c = (*e)->FindClass(e, "com/ibm/hardware/Int4758Exception");
    jmethodID m = (*e)->GetMethodID(e, c, "<init>", "(Ljava/lang/String;IILjava/lang/String;)V");
    (*e)->Throw(e, (*e)->NewObject(e, c, m, (*e)->NewStringUTF(e, "Key storage can not be read"),
                                   8, RS_STORE, (*e)->NewStringUTF(e, verb)));
    return NULL;
  }
  label_str(e, pattern, pat);
  slashes(pat);
  res = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/String"), NULL);
  for (int i = 0; i < n; i++) {
    snprintf(name, sizeof name, "%s", d[i]->d_name);
    slashes(name);
    if (!fnmatch(pat, name, FNM_PATHNAME))
      (*e)->SetObjectArrayElement(e, res, k++, (*e)->NewStringUTF(e, d[i]->d_name));
    free(d[i]);
  }
  free(d);
  if (k < n) {
    jobjectArray all = res;
    res = (*e)->NewObjectArray(e, k, (*e)->FindClass(e, "java/lang/String"), NULL);
    for (int i = 0; i < k; i++)
      (*e)->SetObjectArrayElement(e, res, i, (*e)->GetObjectArrayElement(e, all, i));
  }
  return res;
}

/* The verbs, one after another as Int4758 declares them. */

JNIEXPORT jobjectArray JNICALL Java_com_ibm_hardware_Int4758_CSNBKRL(JNIEnv *e, jclass c, jstring l) {
  return list(e, "des", l, "CSNBKRL");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBRNG(JNIEnv *e, jclass c, jstring f, jbyteArray r) {
  arr a = get(e, r);
  rnd(a.p, a.n);
  put(e, &a);
  return ret(e, 0, 0, "CSNBRNG");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBMKP(JNIEnv *e, jclass c, jstring rule, jbyteArray part) {
  arr p = get(e, part);
  jbyte old[MK_LEN], mk[MK_LEN];
  arr o = { NULL, old, MK_LEN };
  if (word(e, rule, "FIRST") || load("", "mk", old, MK_LEN) < 0) memset(old, 0, MK_LEN);
  mix(mk, MK_LEN, 2, &o, &p);
  save("", "mk", mk, MK_LEN, O_CREAT | O_TRUNC);
  put(e, &p);
  return ret(e, 0, 0, "CSNBMKP");
}

/* A zero DES key token holding up to 16 bytes of key value at 16..31. */
static void key_token(arr *t, const jbyte *key, int n) {
  if (t->n) memset(t->p, 0, t->n);
  copy(t, 16, key, n < 16 ? n : 16);
}

static void random_token(arr *t) {
  jbyte key[16];
  rnd(key, 16);
  key_token(t, key, 16);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKGN(JNIEnv *e, jclass c, jstring form, jstring len,
    jstring t1, jstring t2, jbyteArray kek1, jbyteArray kek2, jbyteArray gen1, jbyteArray gen2) {
  arr g1 = get(e, gen1), g2 = get(e, gen2);
  random_token(&g1);
  random_token(&g2);
  put(e, &g1);
  put(e, &g2);
  return ret(e, 0, 0, "CSNBKGN");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBCKI(JNIEnv *e, jclass c, jbyteArray clear, jbyteArray target) {
  arr k = get(e, clear), t = get(e, target);
  key_token(&t, k.p, k.n);
  put(e, &k);
  put(e, &t);
  return ret(e, 0, 0, "CSNBCKI");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKTB(JNIEnv *e, jclass c, jbyteArray token, jstring type,
    jstring rule, jbyteArray key, jbyteArray mkvn, jbyteArray cv) {
  arr t = get(e, token), k = get(e, key), v = get(e, mkvn), x = get(e, cv);
  jbyte mk[MK_LEN];
  arr m = { NULL, mk, MK_LEN };
  key_token(&t, k.p, word(e, rule, "KEY") ? k.n : 0);
  copy(&t, 32, x.p, x.n < 16 ? x.n : 16);
  if (load("", "mk", mk, MK_LEN) < 0) memset(mk, 0, MK_LEN);
  mix(v.p, v.n, 1, &m);
  put(e, &t); put(e, &k); put(e, &v); put(e, &x);
  return ret(e, 0, 0, "CSNBKTB");
}

/* target = mix(source, key): the shape of every key exchange verb. */
static jobject exchange(JNIEnv *e, jbyteArray source, jbyteArray key, jbyteArray target, const char *verb) {
  arr s = get(e, source), k = get(e, key), t = get(e, target);
  mix(t.p, t.n, 2, &s, &k);
  put(e, &s); put(e, &k); put(e, &t);
  return ret(e, 0, 0, verb);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBDKM(JNIEnv *e, jclass c, jbyteArray s, jbyteArray k, jbyteArray t) {
  return exchange(e, s, k, t, "CSNBDKM");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBDKX(JNIEnv *e, jclass c, jbyteArray s, jbyteArray k, jbyteArray t) {
  return exchange(e, s, k, t, "CSNBDKX");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKPI(JNIEnv *e, jclass c, jstring rule, jbyteArray part, jbyteArray id) {
  arr p = get(e, part), i = get(e, id);
  jbyte rec[64];
  char label[256];
  jbyte *t = i.p;
  int first = word(e, rule, "FIRST"), last = word(e, rule, "LAST"), rs = 0;
  if (i.n == 48) {
    label_of(&i, label);
    t = rec;
    if (load("des", label, rec, 64) < 0) rs = RS_NO_RECORD;
  } else if (i.n < 64) {
    rs = RS_NO_RECORD;
  }
  if (!rs) {
    for (int j = 0; j < 16; j++) t[16 + j] = (first ? 0 : t[16 + j]) ^ (j < p.n ? p.p[j] : 0);
    if (last) t[37] &= ~0x08;
    if (t == rec && save("des", label, rec, 64, O_TRUNC) < 0) rs = RS_NO_RECORD;
  }
  put(e, &p); put(e, &i);
  return ret(e, rs ? 8 : 0, rs, "CSNBKPI");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDDSG(JNIEnv *e, jclass c, jstring rule, jbyteArray key,
    jbyteArray hash, jint bits, jbyteArray sig) {
  return exchange(e, hash, key, sig, "CSNDDSG");
}

/* rc 4, rs 1 unless given equals mix(len(given); a, b). */
static jobject verify(JNIEnv *e, jbyteArray a, jbyteArray b, jbyteArray given, const char *verb) {
  arr x = get(e, a), y = get(e, b), g = get(e, given);
  jbyte *m = malloc(g.n + 1);
  int same;
  mix(m, g.n, 2, &x, &y);
  same = !memcmp(m, g.p, g.n);
  free(m);
  put(e, &x); put(e, &y); put(e, &g);
  return same ? ret(e, 0, 0, verb) : ret(e, 4, 1, verb);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDDSV(JNIEnv *e, jclass c, jstring rule, jbyteArray key,
    jbyteArray hash, jbyteArray sig) {
  return verify(e, hash, key, sig, "CSNDDSV");
}

/* target = source, the rest zero: the shape of CSNDPKB and CSNDPKX. */
static jobject assign(JNIEnv *e, jbyteArray source, jbyteArray target, const char *verb) {
  arr s = get(e, source), t = get(e, target);
  if (t.n) memset(t.p, 0, t.n);
  copy(&t, 0, s.p, s.n);
  put(e, &s); put(e, &t);
  return ret(e, 0, 0, verb);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDPKB(JNIEnv *e, jclass c, jstring rule, jbyteArray kvs,
    jbyteArray name, jbyteArray token) {
  return assign(e, kvs, token, "CSNDPKB");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDPKG(JNIEnv *e, jclass c, jstring rule, jbyteArray regen,
    jbyteArray skeleton, jbyteArray transport, jbyteArray generated) {
  return exchange(e, skeleton, regen, generated, "CSNDPKG");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDPKI(JNIEnv *e, jclass c, jbyteArray s, jbyteArray k, jbyteArray t) {
  return exchange(e, s, k, t, "CSNDPKI");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDPKX(JNIEnv *e, jclass c, jbyteArray source, jbyteArray target) {
  return assign(e, source, target, "CSNDPKX");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDSYI(JNIEnv *e, jclass c, jstring rule, jbyteArray enc,
    jbyteArray key, jbyteArray target) {
  return exchange(e, enc, key, target, "CSNDSYI");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDSYX(JNIEnv *e, jclass c, jstring rule, jbyteArray source,
    jbyteArray key, jbyteArray enc) {
  return exchange(e, source, key, enc, "CSNDSYX");
}

/* The PIN CSNBPGN gives: n digits from the decimalisation table that opens the data array. */
static void pin(JNIEnv *e, arr *key, jstring data, int n, char *out) {
  char *d = str(e, data);
  arr da = { NULL, (jbyte *)d, (jsize)strlen(d) };
  jbyte m[16];
  mix(m, 16, 2, key, &da);
  for (int i = 0; i < n; i++) out[i] = da.n >= 16 ? d[m[i % 16] & 0x0f] : '0' + (m[i % 16] & 0x0f) % 10;
  free(d);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBPGN(JNIEnv *e, jclass c, jbyteArray key, jstring rule,
    jint len, jint check, jstring data, jbyteArray result) {
  arr k = get(e, key), r = get(e, result);
  char *p = malloc(len > 0 ? len : 1);
  if (len < 0) len = 0;
  pin(e, &k, data, len, p);
  if (r.n) memset(r.p, ' ', r.n);
  copy(&r, 0, (jbyte *)p, len);
  free(p);
  put(e, &k); put(e, &r);
  return ret(e, 0, 0, "CSNBPGN");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBPVR(JNIEnv *e, jclass c, jbyteArray enckey, jbyteArray verkey,
    jstring profile, jstring pan, jbyteArray block, jstring rule, jint check, jstring data) {
  arr k = get(e, enckey), v = get(e, verkey), b = get(e, block);
  jbyte *clear = malloc(b.n + 1);
  char *want = malloc(check > 0 ? check : 1);
  int ok = check >= 0 && check <= b.n;
  mix(clear, b.n, 2, &b, &k);
  if (ok) {
    pin(e, &v, data, check, want);
    ok = !memcmp(clear, want, check);
  }
  free(clear);
  free(want);
  put(e, &k); put(e, &v); put(e, &b);
  return ok ? ret(e, 0, 0, "CSNBPVR") : ret(e, 4, RS_PIN, "CSNBPVR");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSUACFC(JNIEnv *e, jclass c, jstring rule, jbyteArray data) {
  return ret(e, 0, 0, "CSUACFC");
}

/* Writes s into the i-th 8-byte field of a, blank-padded. */
static void field(arr *a, int i, const char *s) {
  char f[8];
  memset(f, ' ', 8);
  memcpy(f, s, strlen(s) < 8 ? strlen(s) : 8);
  copy(a, i * 8, (jbyte *)f, 8);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSUACFQ(JNIEnv *e, jclass c, jstring rule, jbyteArray data) {
  arr a = get(e, data);
  char f[3][16];
  int rc = 0;
  if (a.n) memset(a.p, ' ', a.n);
  if (word(e, rule, "TIMEDATE")) {
    time_t now = time(NULL);
    struct tm tm, *t = localtime_r(&now, &tm);
    strftime(f[0], 16, "%Y%m%d", t);
    strftime(f[1], 16, "%H%M%S", t);
    strftime(f[2], 16, "%a", t);
    for (int i = 0; i < 3; i++) field(&a, i, f[i]);
  } else if (words(e, rule, "STAT", 1)) {
    field(&a, 0, STANDIN_VERSION);
    snprintf(f[0], 16, "%d", count("des", 0));
    snprintf(f[1], 16, "%d", count("pka", 0));
    snprintf(f[2], 16, "%d", count("profiles", 0));
    for (int i = 0; i < 3; i++) field(&a, i + 1, f[i]);
  } else {
    rc = 8;
  }
  put(e, &a);
  return ret(e, rc, rc ? RS_KEYWORD : 0, "CSUACFQ");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSUALCT(JNIEnv *e, jclass c, jstring rule, jbyteArray user,
    jbyteArray mode, jbyteArray text) {
  arr u = get(e, user), t = get(e, text);
  char name[256];
  jbyte stored[256];
  int n, rs = 0;
  text_of(&u, name);
  if (word(e, rule, "LOGON")) {
    if ((n = load("profiles", name, stored, sizeof stored)) < 0) rs = RS_PROFILE;
    else if (n != t.n || memcmp(stored, t.p, n)) rs = RS_PPHRASE;
  }
  put(e, &u); put(e, &t);
  return ret(e, rs ? 8 : 0, rs, "CSUALCT");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKEX(JNIEnv *e, jclass c, jstring type, jbyteArray s, jbyteArray k, jbyteArray t) {
  return exchange(e, s, k, t, "CSNBKEX");
}

/* out = mix(in, key, iv), chaining vector = mix(ciphertext). */
static jobject cipher(JNIEnv *e, jbyteArray key, jbyteArray in, jbyteArray iv, jbyteArray cv, jbyteArray out,
                      int encrypt, const char *verb) {
  arr k = get(e, key), i = get(e, in), v = get(e, iv), ch = get(e, cv), o = get(e, out);
  mix(o.p, o.n, 3, &i, &k, &v);
  mix(ch.p, ch.n, 1, encrypt ? &o : &i);
  put(e, &k); put(e, &i); put(e, &v); put(e, &ch); put(e, &o);
  return ret(e, 0, 0, verb);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBENC(JNIEnv *e, jclass c, jbyteArray key, jbyteArray text,
    jbyteArray iv, jstring rule, jint pad, jbyteArray cv, jbyteArray out) {
  return cipher(e, key, text, iv, cv, out, 1, "CSNBENC");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBDEC(JNIEnv *e, jclass c, jbyteArray key, jbyteArray in,
    jbyteArray iv, jstring rule, jbyteArray cv, jbyteArray text) {
  return cipher(e, key, in, iv, cv, text, 0, "CSNBDEC");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBOWH(JNIEnv *e, jclass c, jstring rule, jbyteArray text,
    jbyteArray cv, jbyteArray hash) {
  arr t = get(e, text), ch = get(e, cv), h = get(e, hash);
  mix(h.p, h.n, 2, &t, &ch);
  mix(ch.p, ch.n, 1, &h);
  put(e, &t); put(e, &ch); put(e, &h);
  return ret(e, 0, 0, "CSNBOWH");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKIM(JNIEnv *e, jclass c, jstring type, jbyteArray s, jbyteArray k, jbyteArray t) {
  return exchange(e, s, k, t, "CSNBKIM");
}

/* Reads, writes, creates and deletes records of the DES or the PKA store. */
static jobject record(JNIEnv *e, const char *sub, const char *label, jbyteArray token, int op, const char *verb) {
  arr t = get(e, token);
  jbyte zero[64] = { 0 };
  int r;
  if (op == 'r') r = load(sub, label, t.p, t.n);
  else if (op == 'w') r = save(sub, label, t.p, t.n, O_TRUNC);
  else if (op == 'c') r = save(sub, label, token ? t.p : zero, token ? t.n : 64, O_CREAT | O_EXCL);
  else {
    char f[1536];
    path(f, sub, label);
    r = *label ? unlink(f) : -1;
  }
  put(e, &t);
  if (r < 0) return ret(e, 8, op == 'c' ? RS_EXISTS : RS_NO_RECORD, verb);
  return ret(e, 0, 0, verb);
}

static jobject by_bytes(JNIEnv *e, const char *sub, jbyteArray id, const char *verb) {
  arr i = get(e, id);
  char label[256];
  label_of(&i, label);
  put(e, &i);
  return record(e, sub, label, NULL, 'd', verb);
}

static jobject by_string(JNIEnv *e, const char *sub, jstring l, jbyteArray token, int op, const char *verb) {
  char label[256];
  label_str(e, l, label);
  return record(e, sub, label, token, op, verb);
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKRW(JNIEnv *e, jclass c, jbyteArray token, jstring l) {
  return by_string(e, "des", l, token, 'w', "CSNBKRW");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKRC(JNIEnv *e, jclass c, jstring l) {
  return by_string(e, "des", l, NULL, 'c', "CSNBKRC");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKRD(JNIEnv *e, jclass c, jstring rule, jbyteArray id) {
  return by_bytes(e, "des", id, "CSNBKRD");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKRR(JNIEnv *e, jclass c, jstring l, jbyteArray token) {
  return by_string(e, "des", l, token, 'r', "CSNBKRR");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSUAACM(JNIEnv *e, jclass c, jstring rule, jstring name, jbyteArray out) {
  arr o = get(e, out);
  char dir[1536];
  struct dirent **d;
  int n;
  if (o.n) memset(o.p, ' ', o.n);
  path(dir, "profiles", "");
  n = scandir(dir, &d, visible, alphasort);
  for (int i = 0; i < n; i++) {
    field(&o, i, d[i]->d_name);
    free(d[i]);
  }
  if (n >= 0) free(d);
  put(e, &o);
  return ret(e, n < 0 ? 8 : 0, n < 0 ? RS_STORE : 0, "CSUAACM");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSUAACI(JNIEnv *e, jclass c, jstring rule, jbyteArray name, jbyteArray pass) {
  arr n = get(e, name), p = get(e, pass);
  char profile[256];
  int r;
  text_of(&n, profile);
  r = save("profiles", profile, p.p, p.n, O_CREAT | O_TRUNC);
  put(e, &n); put(e, &p);
  return ret(e, r < 0 ? 8 : 0, r < 0 ? RS_STORE : 0, "CSUAACI");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBMGN(JNIEnv *e, jclass c, jbyteArray key, jbyteArray text,
    jstring rule, jbyteArray cv, jbyteArray mac) {
  return exchange(e, text, key, mac, "CSNBMGN");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKSI(JNIEnv *e, jclass c, jstring rule, jstring file,
    jstring desc, jbyteArray mk) {
  if (count(word(e, rule, "PKA") ? "pka" : "des", 1) < 0) return ret(e, 8, RS_STORE, "CSNBKSI");
  return ret(e, 0, 0, "CSNBKSI");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKYT(JNIEnv *e, jclass c, jstring rule, jbyteArray key,
    jbyteArray random, jbyteArray pattern) {
  if (word(e, rule, "VERIFY")) return verify(e, key, random, pattern, "CSNBKYT");
  arr r = get(e, random);
  rnd(r.p, r.n);
  put(e, &r);
  return exchange(e, key, random, pattern, "CSNBKYT");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKTR(JNIEnv *e, jclass c, jbyteArray in, jbyteArray inkek,
    jbyteArray outkek, jbyteArray out) {
  arr i = get(e, in), k1 = get(e, inkek), k2 = get(e, outkek), o = get(e, out);
  mix(o.p, o.n, 3, &i, &k1, &k2);
  put(e, &i); put(e, &k1); put(e, &k2); put(e, &o);
  return ret(e, 0, 0, "CSNBKTR");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBMVR(JNIEnv *e, jclass c, jbyteArray key, jbyteArray text,
    jstring rule, jbyteArray cv, jbyteArray mac) {
  return verify(e, text, key, mac, "CSNBMVR");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDKRC(JNIEnv *e, jclass c, jstring l, jbyteArray token) {
  return by_string(e, "pka", l, token, 'c', "CSNDKRC");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDKRD(JNIEnv *e, jclass c, jstring rule, jbyteArray id) {
  return by_bytes(e, "pka", id, "CSNDKRD");
}

JNIEXPORT jobjectArray JNICALL Java_com_ibm_hardware_Int4758_CSNDKRL(JNIEnv *e, jclass c, jstring l) {
  return list(e, "pka", l, "CSNDKRL");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDKRR(JNIEnv *e, jclass c, jstring l, jbyteArray token) {
  return by_string(e, "pka", l, token, 'r', "CSNDKRR");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDKRW(JNIEnv *e, jclass c, jstring l, jbyteArray token) {
  return by_string(e, "pka", l, token, 'w', "CSNDKRW");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDSBD(JNIEnv *e, jclass c, jstring rule, jbyteArray oaep,
    jbyteArray enc, jbyteArray iv, jbyteArray key, jbyteArray keyblock, jbyteArray bci, jbyteArray xdata,
    jbyteArray cv, jbyteArray data, jbyteArray hash) {
  arr n = get(e, enc), v = get(e, iv), k = get(e, key), ch = get(e, cv), d = get(e, data), h = get(e, hash);
  mix(d.p, d.n, 3, &n, &v, &k);
  mix(h.p, h.n, 1, &d);
  mix(ch.p, ch.n, 1, &n);
  put(e, &n); put(e, &v); put(e, &k); put(e, &ch); put(e, &d); put(e, &h);
  return ret(e, 0, 0, "CSNDSBD");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDSBC(JNIEnv *e, jclass c, jstring rule, jbyteArray bci,
    jbyteArray xdata, jbyteArray data, jbyteArray tohash, jbyteArray iv, jbyteArray key, jbyteArray keyblock,
    jbyteArray oaep, jbyteArray cv, jbyteArray enc) {
  return cipher(e, key, data, iv, cv, enc, 1, "CSNDSBC");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNBKTC(JNIEnv *e, jclass c, jstring rule, jbyteArray id) {
  return ret(e, 0, 0, "CSNBKTC");
}

JNIEXPORT jobject JNICALL Java_com_ibm_hardware_Int4758_CSNDKTC(JNIEnv *e, jclass c, jstring rule, jbyteArray id) {
  return ret(e, 0, 0, "CSNDKTC");
}

JNIEXPORT jstring JNICALL Java_com_ibm_hardware_Int4758_getVersion(JNIEnv *e, jclass c) {
  return (*e)->NewStringUTF(e, "Int4758 stand-in " STANDIN_VERSION);
}

JNIEXPORT jobjectArray JNICALL Java_com_ibm_hardware_Int4758_ba2sa(JNIEnv *e, jclass c, jbyteArray input, jint len) {
  arr a = get(e, input);
  int k = len > 0 ? (a.n + len - 1) / len : 0;
  jobjectArray res = (*e)->NewObjectArray(e, k, (*e)->FindClass(e, "java/lang/String"), NULL);
  char *s = malloc(len > 0 ? len + 1 : 1);
  for (int i = 0; i < k; i++) {
    int n = a.n - i * len < len ? a.n - i * len : len;
    memcpy(s, a.p + i * len, n);
    while (n > 0 && s[n - 1] == 0) n--;
    for (int j = 0; j < n; j++) if (s[j] <= 0) s[j] = '?';
    s[n] = 0;
    (*e)->SetObjectArrayElement(e, res, i, (*e)->NewStringUTF(e, s));
  }
  free(s);
  put(e, &a);
  return res;
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_hardware_Int4758_s2b(JNIEnv *e, jclass c, jstring input, jint size) {
  char *s = str(e, input);
  int n = size > 0 ? size : 0, m = strlen(s);
  jbyte *b = malloc(n + 1);
  jbyteArray res = (*e)->NewByteArray(e, n);
  memset(b, ' ', n);
  memcpy(b, s, m < n ? m : n);
  (*e)->SetByteArrayRegion(e, res, 0, n, b);
  free(b);
  free(s);
  return res;
}
