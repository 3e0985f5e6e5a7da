function setVar(name, value)
	_G[name] = value
end
