#!/usr/bin/env bash
# Prepares PostgreSQL for the application: starts the cluster, creates the role and the database
# "workflow" (password "workflow") if missing, then (re)creates the schema and its seed rows.
# Usage: bash src/main/sql/setup.sh [database-name]
set -euo pipefail
DB=${1:-workflow}
DIR=$(cd "$(dirname "$0")" && pwd)
pg_ctlcluster 15 main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -q -h localhost && break; sleep 1; done
psql_su() { su postgres -c "psql -v ON_ERROR_STOP=1 -q $*"; }
[ "$(su postgres -c "psql -tAc \"select 1 from pg_roles where rolname='workflow'\"")" = 1 ] ||
  psql_su "-c \"create role workflow login password 'workflow'\""
[ "$(su postgres -c "psql -tAc \"select 1 from pg_database where datname='$DB'\"")" = 1 ] ||
  psql_su "-c \"create database $DB owner workflow encoding 'UTF8' template template0\""
for f in schema.sql seed.sql; do
  [ -f "$DIR/$f" ] && PGPASSWORD=workflow psql -v ON_ERROR_STOP=1 -q -h localhost -U workflow -d "$DB" -f "$DIR/$f"
done
echo "database $DB ready"
