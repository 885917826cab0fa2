# Stand-in for the app's HTTP server (not the real one): answers its protocol from stubs/data.json.
# python3 stubs/server.py [port]: 127.0.0.1:8080 by default. GET /?action=..., /img/NAME.
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
AREAS = {a["areaid"]: a["areaname"] for a in DATA["areas"]}
MODULE_OF = {c["catid"]: m["moduleid"] for m in DATA["modules"] for c in m["cats"]}
SHOPS = {s["userid"]: s for s in DATA["shops"]}
ITEMS = {i["itemid"]: i for i in DATA["items"]}
GOODS = {g["itemid"]: g for g in DATA["goods"]}
PURCHASES = []  # qiugou requests, in memory only
PAGE = 10
BASE = "http://127.0.0.1:8080"
QIUGOU_KEYS = ("userid", "catid", "pname", "num", "jiage", "baozhuang", "mobile", "tel", "xiangqing")


def pick(d, keys):
    return {k: str(d.get(k, "")) for k in keys}

def paged(rows, q):
    try:
        p = max(int(q.get("page", "0")), 0)
    except ValueError:
        p = 0
    return rows[p * PAGE:(p + 1) * PAGE]

def area(shop):
    return shop.get("areaname") or AREAS.get(shop.get("areaid"), "")

def thumbs(x):  # items carry a list "thumbs", goods a single "thumb"
    return x.get("thumbs") or ([x["thumb"]] if x.get("thumb") else [])

def row(x, good=False):
    r = pick(x, ("itemid", "title", "addtime", "keyword", "address", "price"))
    r["thumb"] = (thumbs(x) or [""])[0]
    r["linkurl"] = "%s/?action=%s&itemid=%s" % (BASE, "gyxq" if good else "infoxq", x["itemid"])
    return r

def newest_first(rows):
    return sorted(rows, key=lambda x: int(x.get("addtime") or 0), reverse=True)


def sybt2(q):
    return [{"name": m["name"], "moduleid": m["moduleid"], "cat": json.dumps(
        [pick(c, ("catid", "catname")) for c in m["cats"]], ensure_ascii=False)} for m in DATA["modules"]]

def chilelist(q):
    return [c for m in DATA["modules"] if m["moduleid"] == q.get("pid") for c in m["cats"]]

def shangpu(q):
    a, t = q.get("areaid", ""), q.get("type", "")
    rows = [s for s in DATA["shops"] if a in ("", s["areaid"]) and t in ("", "a", s["type"])]
    return [dict(pick(s, ("userid", "company", "hits", "type", "discription", "thumb")), areaname=area(s))
            for s in paged(rows, q)]

def shop_list(key, keys):
    return lambda q: [pick(x, keys) for x in SHOPS.get(q.get("userid"), {}).get(key, [])]

def shangpugoods(q):
    return [pick(g, ("itemid", "title", "price", "thumb")) for g in DATA["goods"] if g["userid"] == q.get("userid")]

def shangpucontent(q):
    s = SHOPS.get(q.get("userid"))
    if not s:
        return 0
    d = pick(s, ("company", "thumb", "type", "telephone", "fax", "mail", "linkurl", "size", "regtime",
                 "content", "add", "address"))
    return dict(d, id=s["userid"], title=s["company"], areaname=area(s))

def qiugou(q):
    if not q.get("catid") or not q.get("pname"):
        return 0
    PURCHASES.append(pick(q, QIUGOU_KEYS))
    print("qiugou #%d %s" % (len(PURCHASES), json.dumps(PURCHASES[-1], ensure_ascii=False)),
          file=sys.stderr, flush=True)
    return 1

def infolist(q):
    good = q.get("cat") == "gongying1"
    m, c = q.get("moduleid", ""), q.get("catid", "")
    if good:  # goods are filtered by category only
        rows = [g for g in DATA["goods"] if c in ("", g["catid"])]
    else:
        rows = [i for i in DATA["items"] if m in ("", MODULE_OF.get(i["catid"])) and c in ("", i["catid"])]
    if q.get("sort") == "price":
        key = lambda x: (float(x.get("price") or 0), int(x["itemid"]))
    else:
        key = lambda x: (int(x.get("addtime") or 0), int(x["itemid"]))
    rows = sorted(rows, key=key, reverse=q.get("sx") != "xd")
    return [row(x, good) for x in paged(rows, q)]

def search(q):
    kw, m = q.get("keyword", ""), q.get("moduleid", "")
    if not kw:
        return []
    return [row(i) for i in newest_first(DATA["items"]) if m in ("", MODULE_OF.get(i["catid"]))
            and (kw in i["title"] or kw in i.get("keyword", ""))]

def detail(table, good):
    def answer(q):
        x = table.get(q.get("itemid"))
        if not x:
            return 0
        s = SHOPS.get(x.get("userid"), {})
        t = thumbs(x) + ["", "", ""]
        d = pick(x, ("title", "price", "editdate", "mobile", "qq"))
        d.update(id=x["itemid"], hits=x.get("hits", "0"), content=x.get("content") or "<p>%s</p>" % x["title"],
                 username=s.get("contact", ""), addtime="" if good else x["addtime"],
                 company=s.get("company", ""), areaname=area(s) if s else "",
                 telephone=x.get("telephone", s.get("telephone", "") if good else ""),
                 img=json.dumps({"thumb": t[0], "thumb1": t[1], "thumb2": t[2]}, ensure_ascii=False))
        return d
    return answer

def comment(q):
    return [pick(r, ("content", "addtime")) for r in newest_first(DATA["reviews"]) if r["goodsid"] == q.get("goodsid")]

ACTIONS = {
    "sybt2": sybt2, "chilelist": chilelist, "area": lambda q: DATA["areas"], "shangpu": shangpu,
    "shangpunews": shop_list("news", ("title", "content", "addtime")),
    "honor": shop_list("honor", ("thumb", "content")),
    "shangpugoods": shangpugoods, "shangpucontent": shangpucontent, "qiugou": qiugou,
    "infolist": infolist, "search": search, "infoxq": detail(ITEMS, False), "gyxq": detail(GOODS, True),
    "comment": comment,
}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        u = urlsplit(self.path)
        if u.path.startswith("/img/"):
            f = os.path.join(HERE, "img", os.path.basename(u.path[5:]))
            if os.path.isfile(f):
                with open(f, "rb") as fh:
                    return self.send(200, fh.read(), "image/png")
        elif u.path == "/":
            q = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
            fn = ACTIONS.get(q.get("action", ""))
            body = json.dumps(fn(q) if fn else 0, ensure_ascii=False)
            return self.send(200, body.encode("utf-8"), "text/html; charset=utf-8")
        self.send(404, b"not found", "text/plain; charset=utf-8")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    BASE = "http://127.0.0.1:%d" % port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stand-in server on %s/" % BASE, file=sys.stderr)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
