function initMcr()
% Does no work of its own: calling it starts the runtime and the component ahead of the first
% real call.
end
