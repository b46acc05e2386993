function recordAnalysis(recordFile, chirpFile, resultFile)
% Finds the two chirps in the recording and writes the sample numbers at which they start,
% earlier first, one a line, to resultFile.
record = audioread(recordFile);
chirp = audioread(chirpFile);
record = record(:, 1);
chirp = chirp(:, 1);
match = abs(conv(record, flipud(chirp), 'valid'));
[~, first] = max(match);
% The second chirp is the strongest match at least a chirp's length away from the first.
match(max(1, first - numel(chirp) + 1):min(numel(match), first + numel(chirp) - 1)) = 0;
[~, second] = max(match);
fid = fopen(resultFile, 'w');
fprintf(fid, '%d\n', sort([first, second]));
fclose(fid);
end
