-- The sample city's database; city_lindenfeld.sqlite is made from this file:
-- rm -f city_lindenfeld.sqlite && python3 -c "import sqlite3; sqlite3.connect('city_lindenfeld.sqlite').executescript(open('city_lindenfeld.sql').read())"
CREATE TABLE places (uid INTEGER PRIMARY KEY, name TEXT, lat REAL, lng REAL, tag TEXT, category INTEGER, rating INTEGER);
INSERT INTO places VALUES
  (1, 'Old Town Hall', 50.0512, 8.0521, 'history', 1, 5),
  (2, 'River Park', 50.0433, 8.0610, 'nature', 2, 3),
  (3, 'Clock Tower', 50.0524, 8.0498, 'history', 1, 1),
  (4, 'City Museum', 50.0501, 8.0544, 'culture', 1, 4),
  (5, 'Lime Tree Garden', 50.0580, 8.0402, 'nature', 2, NULL),
  (6, 'Market Square', 50.0517, 8.0530, 'market', 3, 2);
-- The first row holds the city's region id, then one tag per tid.
CREATE TABLE info (id INTEGER PRIMARY KEY, tid INTEGER, value TEXT);
INSERT INTO info VALUES (1, 0, 'Lindenfeld'), (2, 8, 'history'), (3, 18, 'nature'), (4, 19, 'culture'),
  (5, 20, 'market'), (6, 51, 'music'), (7, 103, 'sports'), (8, 105, 'food');
CREATE TABLE entries (id INTEGER PRIMARY KEY, language TEXT, name TEXT);
INSERT INTO entries VALUES (1, 'de', 'Stadtrundgang'), (2, 'en', 'City walk'), (3, 'fr', 'Promenade en ville'),
  (4, 'nl', 'Stadswandeling'), (5, 'ru', 'Progulka po gorodu');
CREATE VIRTUAL TABLE place_search USING fts4(name, lat, lng, uid, notindexed=lat, notindexed=lng, notindexed=uid);
INSERT INTO place_search SELECT name, lat, lng, uid FROM places;
CREATE VIRTUAL TABLE address_search USING fts4(name, lat, lng, notindexed=lat, notindexed=lng);
INSERT INTO address_search VALUES ('Linden Street 1', 50.0509, 8.0515), ('Market Lane 7', 50.0519, 8.0533);
