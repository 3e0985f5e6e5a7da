function toboolean(value)
	if value == nil or value == false or value == 0 or value == "0" or value == "false" then
		return false
	end
	return true
end
