# Sourced by build/start.sh and .ci/run: fills the settings that the config-params stand-in
# (stubs/native) returns with fresh random values for this run. No value is written to a file.
for getter in GETCLIENTID GETCLIENTSECRET GETDBINFO GETAPPINFO GETH5INFO GETKDPORTALID GETKDFREESPID \
        GETKDFREEKEY GETKDORIENTSPID GETKDORIENTKEY GETHWINFO GETKDINFO GETKDCSINFO GETKDPID GETCPID GETCSCPID; do
    export "CONFIG_PARAMS_$getter=$(head -c 12 /dev/urandom | od -An -tx1 | tr -d ' \n')"
done
