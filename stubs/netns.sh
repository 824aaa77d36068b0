#!/bin/bash
# Runs the LED controller stand-in (stubs/LedControllers.java) in a network namespace of its own,
# joined to this machine by a veth pair on 10.213.57.0/24: this machine is 10.213.57.1 (use it as
# the phone's Wi-Fi address), the controllers are 10.213.57.11 and up. Run as root; needs iproute2
# and Java 17.
#
#   stubs/netns.sh up [KIND@IP[,MAC[,MODULE]] ...]   start (default: one controller of each kind)
#   stubs/netns.sh down                              stop and remove the namespace
#
# Controller addresses must be 10.213.57.2-254. The log is /tmp/ledctl/stand-in.log.
set -euo pipefail

NS=ledctl
HOST_IF=ledctl-host
NS_IF=ledctl-dev
NET=10.213.57
HOST_IP=$NET.1
RUN=/tmp/ledctl
PID_FILE=$RUN/stand-in.pid
LOG=$RUN/stand-in.log
DIR=$(cd "$(dirname "$0")" && pwd)
DEFAULT=(01@$NET.11 11@$NET.12 02@$NET.13 03@$NET.14 13@$NET.15 14@$NET.16,,HF-LPB100-ZD200)

down() {
    if [[ -f $PID_FILE ]]; then
        local pid
        pid=$(cat "$PID_FILE")
        if grep -qs LedControllers "/proc/$pid/cmdline"; then
            kill "$pid"
            for _ in $(seq 50); do
                kill -0 "$pid" 2>/dev/null || break
                sleep 0.1
            done
        fi
        rm -f "$PID_FILE"
    fi
    if ip netns list | grep -qw "^$NS"; then
        for pid in $(ip netns pids "$NS"); do
            kill "$pid" 2>/dev/null || true
        done
        ip netns del "$NS"
    fi
    ip link del "$HOST_IF" 2>/dev/null || true
}

up() {
    local controllers=("$@") addresses=() c ip
    [[ ${#controllers[@]} -gt 0 ]] || controllers=("${DEFAULT[@]}")
    for c in "${controllers[@]}"; do
        ip=${c#*@}
        ip=${ip%%,*}
        if [[ ! $ip =~ ^10\.213\.57\.([0-9]+)$ ]] || ((BASH_REMATCH[1] < 2 || BASH_REMATCH[1] > 254)); then
            echo "netns.sh: $c: the address must be in $NET.2-254" >&2
            exit 2
        fi
        addresses+=("$ip")
    done
    down
    mkdir -p "$RUN"
    ip netns add "$NS"
    ip link add "$HOST_IF" type veth peer name "$NS_IF" netns "$NS"
    # IPv4 only, so nothing but this subnet is ever addressed on the link.
    sysctl -qw "net.ipv6.conf.$HOST_IF.disable_ipv6=1" 2>/dev/null || true
    ip netns exec "$NS" sysctl -qw "net.ipv6.conf.$NS_IF.disable_ipv6=1" net.ipv6.conf.lo.disable_ipv6=1 2>/dev/null || true
    ip addr add "$HOST_IP/24" brd + dev "$HOST_IF"
    ip link set "$HOST_IF" up
    ip -n "$NS" link set lo up
    for ip in $(printf '%s\n' "${addresses[@]}" | sort -u); do
        ip -n "$NS" addr add "$ip/24" brd + dev "$NS_IF"
    done
    ip -n "$NS" link set "$NS_IF" up
    nohup ip netns exec "$NS" java "$DIR/LedControllers.java" "${controllers[@]}" >"$LOG" 2>&1 &
    echo $! >"$PID_FILE"
    for _ in $(seq 100); do
        if grep -q '^ready:' "$LOG"; then
            cat "$LOG"
            echo "stand-in pid $(cat "$PID_FILE"), log $LOG"
            echo "host end (phone's Wi-Fi address): $HOST_IP, broadcast $NET.255"
            return
        fi
        kill -0 "$(cat "$PID_FILE")" 2>/dev/null || break
        sleep 0.2
    done
    cat "$LOG" >&2
    echo "netns.sh: the stand-in did not start" >&2
    down
    exit 1
}

case "${1:-}" in
    up) shift; up "$@" ;;
    down) down ;;
    *) echo "usage: $0 up [KIND@IP[,MAC[,MODULE]] ...] | down" >&2; exit 2 ;;
esac
