function generateChirpFile(fileName, fs, f0, f1, duration, amplitude)
% Writes to fileName a WAV file of a linear chirp from f0 to f1 Hz lasting duration seconds at fs
% samples a second, with peak amplitude.
t = (0:round(fs * duration) - 1)' / fs;
y = amplitude * cos(2 * pi * (f0 * t + (f1 - f0) / (2 * duration) * t .^ 2));
audiowrite(fileName, y, fs);
end
