-- Seed rows: an office and client (ids 1 and 1), users (password "123456"), roles, departments
-- and one form. Users, roles and departments belong to the host business system.
INSERT INTO OS_USER (ID, LOGIN_NAME, PASSWORD, CN_NAME, EMAIL, OFFICEID, CLIENTID) VALUES
  (1, 'admin', '123456', 'Administrator', 'admin@localhost', 1, 1),
  (2, 'zhang', '123456', 'Zhang San', 'zhang@localhost', 1, 1),
  (3, 'li', '123456', 'Li Si', 'li@localhost', 1, 1),
  (4, 'wang', '123456', 'Wang Wu', 'wang@localhost', 1, 1);
INSERT INTO OS_ROLE (ID, CN_NAME, OFFICEID, CLIENTID) VALUES
  (1, 'Clerk', 1, 1),
  (2, 'Manager', 1, 1);
INSERT INTO OS_DEPARTMENT (ID, CN_NAME, EN_NAME) VALUES
  (1, 'Loans', 'loans'),
  (2, 'Accounts', 'accounts');
INSERT INTO OS_USER_ROLE (USER_ID, ROLE_ID) VALUES (1, 2), (2, 1), (3, 1), (4, 2);
INSERT INTO OS_USER_DEPT (USER_ID, DEPT_ID) VALUES (1, 1), (2, 1), (3, 2), (4, 2);
INSERT INTO OS_INSTITUTION (ID, PARENT_ID, CN_NAME, EN_NAME, DESCRIPTION) VALUES
  (1, NULL, 'Head office', 'office', 'office 1'),
  (2, 1, 'Loans department', 'loans', 'client 1');
INSERT INTO OS_FORMS (ID, NAME, DESCRIPTION) VALUES (1, 'Loan application', 'sample business form');
INSERT INTO OS_FORMELEMENTS (ID, NAME, ELEMENT, FORM_ID) VALUES
  (1, 'Application number', 'testEntity.sqNo', 1),
  (2, 'Applicant', 'testEntity.sqUser', 1),
  (3, 'Bank', 'testEntity.sqBank', 1);
SELECT setval('hibernate_sequence', 100);
