#!/usr/bin/env python3
"""Makes the bundled databases in src/main/assets (run from anywhere; python3 with sqlite3):
city.sqlite - the "city" table that CityDao reads (SyncDataService copies it to hoo_city.sqlite);
hoo.zip     - one entry, hoo_inner_db: the t_place / t_addv_city tables that InnerChargingPlaceDao
              and InnerCityDao read, which support.innerdbtransfer.Transfer imports on first sync."""
import os, sqlite3, zipfile

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'assets')
# greenDAO's DaoMaster.SCHEMA_VERSION: InnerDaoOpenHelper opens the inner db without creating tables
SCHEMA_VERSION = 9

# city_id, city_name, province_id, province_name, search_city_name (pinyin)
CITIES = [
    (1, '北京市', 1, '北京市', 'beijing'),
    (2, '上海市', 2, '上海市', 'shanghai'),
    (234, '广州市', 20, '广东省', 'guangzhou'),
    (235, '深圳市', 20, '广东省', 'shenzhen'),
    (175, '杭州市', 11, '浙江省', 'hangzhou'),
]

# one all-day rate: minutes of the day, fees in yuan per kWh
RATE = '[{"startTime":0,"endTime":1440,"rateFee":0.8,"serviceFee":0.6,"rate":1.4,"rateType":0}]'
# place_id, name, address, lat, lng (BD-09), open, status, pile_count, rate_json, city_id, prov_id,
# amapLat, amapLng (GCJ-02), slow_count, quick_count, place_nature
PLACES = [
    (10001, '天河体育中心充电站', '广州市天河区天河路299号', 23.14358, 113.33271, 1, 1, 8, RATE, 234, 20,
     23.13773, 113.32618, 4, 4, '公共'),
    (10002, '深圳湾公园充电站', '深圳市南山区滨海大道深圳湾公园', 22.52011, 113.95643, 1, 1, 6, RATE, 235, 20,
     22.51437, 113.94990, 2, 4, '公共'),
    (10003, '奥林匹克公园充电站', '北京市朝阳区北辰东路15号', 40.00866, 116.40396, 1, 1, 10, RATE, 1, 1,
     40.00262, 116.39749, 4, 6, '公共'),
    (10004, '人民广场充电站', '上海市黄浦区人民大道120号', 31.23758, 121.48203, 1, 1, 4, RATE, 2, 2,
     31.23176, 121.47548, 2, 2, '专用'),
]


def fresh(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size = 1024')
    db.execute('CREATE TABLE android_metadata (locale TEXT)')
    db.execute('INSERT INTO android_metadata VALUES (?)', ('zh_CN',))
    return db


def city_db(path):
    db = fresh(path)
    db.execute('CREATE TABLE "city" ("city_id" INTEGER PRIMARY KEY NOT NULL, "city_name" TEXT NOT NULL,'
               ' "province_id" INTEGER, "province_name" TEXT, "search_city_name" TEXT)')
    db.executemany('INSERT INTO city VALUES (?, ?, ?, ?, ?)', CITIES)
    db.commit()
    db.execute('VACUUM')
    db.close()


def inner_db(path):
    db = fresh(path)
    db.execute('CREATE TABLE "t_place" ("place_id" INTEGER, "name" TEXT, "address" TEXT, "lat" REAL,'
               ' "lng" REAL, "open" INTEGER, "status" INTEGER, "pile_count" INTEGER, "rate_json" TEXT,'
               ' "city_id" INTEGER, "prov_id" INTEGER, "amapLat" REAL, "amapLng" REAL,'
               ' "slow_count" INTEGER, "quick_count" INTEGER, "place_nature" TEXT)')
    db.executemany('INSERT INTO t_place VALUES (' + ', '.join('?' * 16) + ')', PLACES)
    db.execute('CREATE TABLE "t_addv_city" ("city_id" INTEGER, "city_name" TEXT, "prov_id" INTEGER)')
    db.executemany('INSERT INTO t_addv_city VALUES (?, ?, ?)', [(c[0], c[1], c[2]) for c in CITIES])
    db.execute('PRAGMA user_version = %d' % SCHEMA_VERSION)
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    os.makedirs(ASSETS, exist_ok=True)
    city_db(os.path.join(ASSETS, 'city.sqlite'))
    tmp = os.path.join(ASSETS, 'hoo_inner_db')
    inner_db(tmp)
    with zipfile.ZipFile(os.path.join(ASSETS, 'hoo.zip'), 'w', zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo('hoo_inner_db', date_time=(2020, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, open(tmp, 'rb').read())
    os.remove(tmp)
