#!/usr/bin/env bash
# Stand-in for the phone's Wi-Fi network (a device, not rebuilt): network namespaces on this
# machine. The phone (namespace nr-phone, interface wlan0) sits on the /29 LAN 10.77.0.0/29 with
# a router and three hosts, each in its own namespace with its own MAC, joined by a bridge in
# nr-switch. Nothing routes beyond the LAN. Needs root; safe to run again: it only makes what is
# missing, then leaves the phone's ARP table holding the router alone, as a phone that is online.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
lan=10.77.0
# name  address  MAC  (vendors of 02:0a:* are in stubs/vendors/oui.txt; 02:0b:* is of none)
members="phone 2 02:0a:01:00:00:02
router 1 02:0a:02:00:00:01
printer 3 02:0a:03:00:00:03
laptop 4 02:0a:04:00:00:04
camera 5 02:0b:05:00:00:05"

if ! ip netns list | grep -qw nr-switch; then
    ip netns add nr-switch
    ip -n nr-switch link add br0 type bridge
    ip -n nr-switch link set br0 up
fi
while read -r name octet mac; do
    ns=nr-$name
    ip netns list | grep -qw "$ns" && continue
    ip netns add "$ns"
    dev=eth0; [ "$name" = phone ] && dev=wlan0
    ip link add "$dev" netns "$ns" address "$mac" type veth peer name "sw-$name" netns nr-switch
    ip -n nr-switch link set "sw-$name" master br0 up
    ip -n "$ns" link set lo up
    ip -n "$ns" addr add "$lan.$octet/29" dev "$dev"
    ip -n "$ns" link set "$dev" up
    [ "$name" = phone ] && ip -n "$ns" route add default via "$lan.1"
done <<<"$members"

# The phone's own hosts file names every member; its resolver points at nothing that answers.
mkdir -p /etc/netns/nr-phone
echo "127.0.0.1 localhost" >/etc/netns/nr-phone/hosts
while read -r name octet mac; do echo "$lan.$octet $name.lan"; done <<<"$members" >>/etc/netns/nr-phone/hosts
echo "nameserver 127.0.0.1" >/etc/netns/nr-phone/resolv.conf

ip -n nr-phone neigh flush dev wlan0
ip netns exec nr-phone ping -c 1 -W 2 "$lan.1" >/dev/null

# The MAC vendor web API stand-in, on the phone's loopback (the app's JVM reaches it as its proxy).
up() { ip netns exec nr-phone bash -c 'echo >/dev/tcp/127.0.0.1/8089' 2>/dev/null; }
if ! up; then
    setsid nohup ip netns exec nr-phone java "$here/../vendors/VendorServer.java" "$here/../vendors/oui.txt" 8089 \
        >/dev/null 2>&1 </dev/null &
    for _ in $(seq 100); do up && break; sleep 0.2; done
    up
fi
