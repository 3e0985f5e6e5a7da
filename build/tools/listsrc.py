# Developer tool (used by fixpoint.sh): lists the .java files that build/excluded.txt does not exclude.
import sys,os,re
repo=sys.argv[1]
pats=[l.strip() for l in open(os.path.join(repo,'build/excluded.txt')) if l.strip() and not l.startswith('#')]
def torx(p):
    r='';i=0
    while i<len(p):
        if p.startswith('**/',i): r+='(?:.*/)?'; i+=3
        elif p.startswith('**',i): r+='.*'; i+=2
        elif p[i]=='*': r+='[^/]*'; i+=1
        elif p[i]=='?': r+='[^/]'; i+=1
        else: r+=re.escape(p[i]); i+=1
    if p.endswith('/'): r+='.*'
    return re.compile('^'+r+'$')
rx=[torx(p) for p in pats]
for root in ('001_velretec/src/main/java','002_velretec/src/main/java','stubs/java'):
    for d,_,fs in os.walk(os.path.join(repo,root)):
        for f in fs:
            if not f.endswith('.java'): continue
            rel=os.path.relpath(os.path.join(d,f),repo)
            if any(x.match(rel) for x in rx): continue
            print(rel)
