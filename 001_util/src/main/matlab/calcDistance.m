function d = calcDistance(nA1, nA3, nB1, nB3, fsA, fsB, c, dAA, dBB)
% Distance in metres between devices A and B by two-way acoustic ranging. A hears its own chirp
% at sample nA1 and B's at nA3; B hears A's at nB1 and its own at nB3. fsA and fsB are their
% sample rates, c the speed of sound, dAA and dBB each device's speaker-to-microphone distance.
% Text arguments, as a command line gives them, are read as numbers.
args = {nA1, nA3, nB1, nB3, fsA, fsB, c, dAA, dBB};
for i = find(cellfun(@ischar, args))
	args{i} = str2double(args{i});
end
[nA1, nA3, nB1, nB3, fsA, fsB, c, dAA, dBB] = args{:};
d = c / 2 * ((nA3 - nA1) / fsA - (nB3 - nB1) / fsB) + (dAA + dBB) / 2;
end
