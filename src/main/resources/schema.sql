-- Tables that the reads and the JSON service use. Load into an empty database:
--   psql -h localhost -U pos -d pos -f src/main/resources/schema.sql

CREATE TABLE pos_payments (
  tenant_no         integer NOT NULL,
  pos_cd            varchar(20) NOT NULL,
  drawer_no         integer,
  payment_ts        timestamp NOT NULL,
  payment_direction integer NOT NULL,
  payment_type      integer NOT NULL,
  payment           double precision,
  payment_change    double precision,
  sales_inv_id      integer,
  purchase_inv_id   integer
);

CREATE TABLE items (
  tenant_no            integer NOT NULL,
  company_no           integer NOT NULL,
  department_no        integer NOT NULL,
  item_cd              varchar(40) NOT NULL,
  item_revenue_acct_cd varchar(20),
  item_revenue_acct_no integer
);

CREATE TABLE fast_inputs (
  tenant_no      integer NOT NULL,
  fast_input_cd  varchar(40) NOT NULL,
  simple_acct_cd varchar(20)
);

CREATE TABLE simple_accounts (
  tenant_no        integer NOT NULL,
  company_no       integer NOT NULL,
  department_no    integer NOT NULL,
  simple_acct_cd   varchar(20) NOT NULL,
  tax_rate_percent double precision
);

CREATE TABLE sales_invs (
  tenant_no               integer NOT NULL,
  pos_cd                  varchar(20) NOT NULL,
  sales_inv_id            integer NOT NULL,
  sales_inv_ts            timestamp,
  sales_inv_type          integer NOT NULL,
  total_gross_price       double precision,
  cancel_for_sales_inv_id integer,
  customer_no             integer
);

CREATE TABLE sales_inv_positions (
  tenant_no                 integer NOT NULL,
  pos_cd                    varchar(20) NOT NULL,
  sales_inv_id              integer NOT NULL,
  position_gross_price      double precision,
  position_net_price        double precision,
  applied_item_rebate_price double precision,
  applied_pos_rebate_price  double precision,
  applied_inv_rebate_price  double precision,
  item_cd                   varchar(40),
  reporting_cd              varchar(40),
  stockable                 integer NOT NULL DEFAULT 0
);

CREATE TABLE purchase_invs (
  tenant_no         integer NOT NULL,
  pos_cd            varchar(20) NOT NULL,
  purchase_inv_id   integer NOT NULL,
  purchase_inv_ts   timestamp,
  purchase_inv_type integer NOT NULL,
  total_gross_price double precision
);

CREATE TABLE purchase_inv_positions (
  tenant_no            integer NOT NULL,
  pos_cd               varchar(20) NOT NULL,
  purchase_inv_id      integer NOT NULL,
  position_gross_price double precision,
  position_net_price   double precision,
  simple_acct_cd       varchar(20)
);

CREATE TABLE pos_drawer_printers (
  tenant_no    integer NOT NULL,
  pos_cd       varchar(20) NOT NULL,
  drawer_no    integer NOT NULL,
  printer_type integer NOT NULL,
  printer_nm   varchar(100)
);

CREATE TABLE sessions (
  session_hash varchar(100) PRIMARY KEY,
  drawer_no    integer
);
