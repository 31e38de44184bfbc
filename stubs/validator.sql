-- Stand-in for the validator's database: the two tables that MailPad reads, holding one example
-- entry. The values of one loop row share LOOPROW; LINE is the line of the entry file.
CREATE TABLE ENTRYTAGS(ID INT PRIMARY KEY, NAME VARCHAR(80));
CREATE TABLE ENTRYVALS(TAGID INT REFERENCES ENTRYTAGS(ID), VAL VARCHAR(255), LOOPROW INT, LINE INT);

INSERT INTO ENTRYTAGS VALUES
    (1, '_Entry.ID'),
    (2, '_Entry.Title'),
    (3, '_Contact_person.ID'),
    (4, '_Contact_person.Given_name'),
    (5, '_Contact_person.Family_name'),
    (6, '_Contact_person.Email_address');

INSERT INTO ENTRYVALS VALUES
    (1, '19001', NULL, 3),
    (2, 'Backbone chemical shift assignments of an example protein', NULL, 4),
    (3, '1', 1, 12), (4, 'Maria', 1, 12), (5, 'Keller', 1, 12), (6, 'm.keller@example.org', 1, 12),
    (3, '2', 2, 13), (4, 'Jun', 2, 13), (5, 'Tanaka', 2, 13), (6, 'j.tanaka@example.org', 2, 13);
