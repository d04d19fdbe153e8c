#!/usr/bin/env bash
# Makes MariaDB ready for the module: installs it when missing, starts it when it does not answer,
# and creates the database and user bmg (password bmg) when they are missing. Run as root.
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	# The init script's own check fails where /etc/mysql/debian.cnf is missing: wait for the server itself.
	service mariadb start || true
	for i in $(seq 30); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
# The module connects over TCP to localhost; a user at 127.0.0.1 matches it whether or not the server
# resolves host names.
mariadb -e "CREATE DATABASE IF NOT EXISTS bmg;
	CREATE USER IF NOT EXISTS 'bmg'@'127.0.0.1' IDENTIFIED BY 'bmg';
	GRANT ALL ON bmg.* TO 'bmg'@'127.0.0.1';"
