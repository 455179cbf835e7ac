-- The hadith database in its plainest working form: every table and column that the app's queries
-- name, with sample rows (plain sample text, not real hadith text). build/android.sh turns this
-- script into src/main/assets/databases/hadith.db, which AppDatabaseHelper copies on first use.
PRAGMA user_version = 1;

CREATE TABLE books (id INTEGER PRIMARY KEY, title TEXT, number_of_hadis TEXT, abvr_code TEXT, color_code TEXT, book_descr TEXT);
CREATE TABLE chapters (id INTEGER, title TEXT, number TEXT, hadis_range TEXT, book_id INTEGER);
CREATE TABLE sections (id INTEGER, title TEXT, preface TEXT, number TEXT, book_id INTEGER, chapter_id INTEGER);
CREATE TABLE validities (id INTEGER PRIMARY KEY, title TEXT, description TEXT, background TEXT);
CREATE TABLE writers (id INTEGER PRIMARY KEY, name TEXT, description TEXT);
CREATE TABLE categories (id INTEGER PRIMARY KEY, title TEXT);
CREATE TABLE subcategories (id INTEGER PRIMARY KEY, title TEXT, category_id INTEGER);
CREATE VIRTUAL TABLE hadiths USING fts4 (id, book_id, chapter_id, section_id, narrator, bn, ar, ar_diacless, note,
    validity_id, numberPrimary, category_id, subcategory_id);

-- Four books of 7190 hadiths, ten chapters a book, two sections a chapter: rowids 1 to 28760.
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 4)
INSERT INTO books SELECT i, 'Sample book ' || i, '7190', 'SB' || i, '#00897B', '<b>Sample book ' || i || '</b><br/>About this book.' FROM n;

WITH RECURSIVE b(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM b WHERE i < 4),
               c(j) AS (SELECT 1 UNION ALL SELECT j + 1 FROM c WHERE j < 10)
INSERT INTO chapters SELECT j, 'Sample chapter ' || j, j, ((j - 1) * 719 + 1) || '-' || (j * 719), i FROM b, c;

WITH RECURSIVE b(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM b WHERE i < 4),
               c(j) AS (SELECT 1 UNION ALL SELECT j + 1 FROM c WHERE j < 10),
               s(k) AS (SELECT 1 UNION ALL SELECT k + 1 FROM s WHERE k < 2)
INSERT INTO sections SELECT j * 100 + k, 'Sample section ' || j || '.' || k,
    CASE k WHEN 1 THEN 'Sample preface of section ' || j || '.' || k ELSE NULL END, j || '.' || k, i, j FROM b, c, s;

INSERT INTO validities VALUES (1, 'Sahih', '<b>Sahih</b><br/>Sample description of this grade.', '#4CAF50'),
    (2, 'Hasan', '<b>Hasan</b><br/>Sample description of this grade.', '#FF9800'),
    (3, 'Daif', '<b>Daif</b><br/>Sample description of this grade.', '#F44336');
INSERT INTO writers VALUES (1, 'Sample writer one', '<b>Sample writer one</b><br/>About this writer.'),
    (2, 'Sample writer two', '<b>Sample writer two</b><br/>About this writer.');
INSERT INTO categories VALUES (1, 'Sample subject one'), (2, 'Sample subject two'), (3, 'Sample subject three');
INSERT INTO subcategories VALUES (11, 'Sample topic 1.1', 1), (12, 'Sample topic 1.2', 1), (21, 'Sample topic 2.1', 2),
    (22, 'Sample topic 2.2', 2), (31, 'Sample topic 3.1', 3), (32, 'Sample topic 3.2', 3);

WITH RECURSIVE n(r) AS (SELECT 1 UNION ALL SELECT r + 1 FROM n WHERE r < 28760),
     h(r, book, i) AS (SELECT r, 1 + (r - 1) / 7190, (r - 1) % 7190 FROM n)
INSERT INTO hadiths (rowid, id, book_id, chapter_id, section_id, narrator, bn, ar, ar_diacless, note, validity_id,
    numberPrimary, category_id, subcategory_id)
SELECT r, r, book, 1 + i / 719, (1 + i / 719) * 100 + 1 + (i % 719) / 360, 'Sample narrator ' || (1 + r % 5),
    'Sample text ' || r || ' about ' || CASE r % 4 WHEN 0 THEN 'prayer' WHEN 1 THEN 'charity' WHEN 2 THEN 'fasting' ELSE 'patience' END
        || ' and kindness.',
    'نَصٌّ تَجْرِيبِيٌّ ' || r, 'نص تجريبي ' || r,
    CASE WHEN r % 5 = 0 THEN 'Sample note, see 2/255' END,
    1 + r % 3, i + 1, 1 + r % 3, (1 + r % 3) * 10 + 1 + (r / 3) % 2
FROM h;

-- The reader's probe of rowid 40000 (HadithActivity) finds Arabic text.
INSERT INTO hadiths (rowid, id, book_id, chapter_id, section_id, narrator, bn, ar, ar_diacless, note, validity_id,
    numberPrimary, category_id, subcategory_id)
VALUES (40000, 40000, 4, 10, 1002, 'Sample narrator 1', 'Sample text 40000 about prayer.', 'نَصٌّ تَجْرِيبِيٌّ', 'نص تجريبي', NULL, 1,
    '7191', 1, 11);
